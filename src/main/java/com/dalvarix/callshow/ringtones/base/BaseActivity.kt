/*
 * Gives every screen one startup order: onCreate sets the layout id that the subclass returns and
 * only then calls initData, so views can be found there. It also shifts a top bar below the status
 * bar, keeps one lazily made main-thread Handler per activity, and calls clearViewCache before the
 * platform teardown.
 */
package com.dalvarix.callshow.ringtones.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity

/**
 * 页面基类：设置布局后调用 initData
 */
abstract class BaseActivity : FragmentActivity() {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    abstract fun setContentLayout(): Int

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setContentLayout())
        initData()
    }

    /**
     * 顶部栏放到状态栏下方
     */
    fun initTopBar(view: View, isDark: Boolean) {
        // Only the top padding is replaced, with the status-bar inset, each time insets are
        // dispatched; the other three sides keep their current padding.
        view.setOnApplyWindowInsetsListener { v, insets ->
            v.setPadding(v.paddingLeft, insets.systemWindowInsetTop, v.paddingRight, v.paddingBottom)
            insets
        }
        // Assigning replaces every other system UI flag on the decor view; true asks for dark
        // status-bar icons, meant for a light bar.
        window.decorView.systemUiVisibility =
            if (isDark) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else View.SYSTEM_UI_FLAG_VISIBLE
        // Asks for a fresh insets pass so that the listener above runs even if insets were already
        // dispatched.
        view.requestApplyInsets()
    }

    open fun getView(id: Int): View? = findViewById(id)

    open fun clearViewCache() {}

    fun getHandler(): Handler = mainHandler

    override fun onDestroy() {
        clearViewCache()
        super.onDestroy()
    }
}
