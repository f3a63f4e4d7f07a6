/*
 * Shows a page in a WebView that is configured once in initData, then chooses what to load from
 * three intent extras. Mode 0 fetches the agreement list, stores the URLs for protocol types 1 and
 * 2 in KvStore, and then calls loadWebView. Mode 1 loads a cached URL directly and falls back to
 * that fetch only when the cache is empty. Any other mode loads mUrl itself, as long as it is an
 * http or https address. The extras must be read before the mode dispatch, and the WebView
 * settings must be applied before any load.
 */
package com.dalvarix.callshow.ringtones.mine

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.lib.string.decrypt.HexDecryptUtils
import com.dalvarix.callshow.ringtones.R
import com.dalvarix.callshow.ringtones.base.BaseActivity
import com.dalvarix.callshow.ringtones.bean.AgreementResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AgreementApi
import unnamed.ApiFactory
import unnamed.KvStore
import unnamed.StringDecoder

class WebAgreeActivity : BaseActivity() {

    /**
     * Picks which branch runs in loadWebView and in mode 1, and is the address that gets loaded in
     * any other mode; it stays null when there are no extras.
     */
    private var mUrl: String? = null
    /**
     * When non-empty, this overrides the page's own title in the top bar.
     */
    private var mInitTitle: String? = null
    /**
     * Load mode: 0 fetches first, 1 prefers the cache, and anything else loads mUrl directly.
     */
    private var mType: Int = 0

    /**
     * 获取协议列表，缓存协议地址后加载网页
     */
    private fun getAgreementList() {
        // Runs on the main dispatcher, so the loadWebView calls below touch the WebView on the UI
        // thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val api = ApiFactory.create(1, AgreementApi::class.java)
                val result = api.fetchAgreements()
                // Only a 200 response with non-null data updates the cache; otherwise loading
                // falls through to whatever is already stored.
                if (result.code == 200 && result.data != null) {
                    val dataList = result.data as List<AgreementResponse?>
                    for (item in dataList) {
                        // Items with protocol types 1 and 2 are stored under separate keys, and
                        // other types are ignored. If two items share a type, the later one
                        // overwrites the earlier.
                        if (item != null && item.protocolType == 1) {
                            // A null protocolUrl throws here, and that exception is caught below,
                            // which still leads to a page load.
                            KvStore.setMmkv(HexDecryptUtils.decrypt(byteArrayOf(), 93), item.protocolUrl!!)
                        }
                        if (item != null && item.protocolType == 2) {
                            KvStore.setMmkv(StringDecoder.decrypt(byteArrayOf(), 207), item.protocolUrl!!)
                        }
                    }
                }
                // Both the success path and the failure path end in loadWebView, so the page is
                // attempted even when the request fails.
                loadWebView()
            } catch (e: Exception) {
                loadWebView()
            }
        }

    }

    // 优先使用缓存的协议地址，没有时使用默认地址
    private fun loadWebView() {
        // Each matching branch checks one KvStore key. If that value is null or empty, it loads a
        // built-in default address; otherwise it loads the string stored under the key read in its
        // else arm. For example, a null mUrl (no extras) matches no branch and loads the fixed
        // default below.
        when(mUrl) {
            HexDecryptUtils.decrypt(byteArrayOf(), 68) -> {
                val cachedUrl = KvStore.getMmkvString(HexDecryptUtils.decrypt(byteArrayOf(), 36))
                // This leaves the method silently if the layout has no WebView with this id.
                val webView = findViewById<WebView>(R.id.webView) ?: return
                val urlToLoad = if (cachedUrl.isNullOrEmpty()) {
                    StringDecoder.decrypt(byteArrayOf(), 107)
                } else {
                    KvStore.getMmkvString(HexDecryptUtils.decrypt(byteArrayOf(), 29))
                }

                webView.loadUrl(urlToLoad)
            }
            StringDecoder.decrypt(byteArrayOf(), 84) -> {
                val cachedUrl = KvStore.getMmkvString(StringDecoder.decrypt(byteArrayOf(), 132))
                val webView = findViewById<WebView>(R.id.webView) ?: return
                val urlToLoad = if (cachedUrl.isNullOrEmpty()) {
                    StringDecoder.decrypt(byteArrayOf(), 18)
                } else {
                    KvStore.getMmkvString(HexDecryptUtils.decrypt(byteArrayOf(), 103))
                }

                webView.loadUrl(urlToLoad)
            }
            HexDecryptUtils.decrypt(byteArrayOf(), 142) -> {
                val cachedUrl = KvStore.getMmkvString(HexDecryptUtils.decrypt(byteArrayOf(), 250))
                val webView = findViewById<WebView>(R.id.webView) ?: return
                val urlToLoad = if (cachedUrl.isNullOrEmpty()) {
                    StringDecoder.decrypt(byteArrayOf(), 255)
                } else {
                    KvStore.getMmkvString(StringDecoder.decrypt(byteArrayOf(), 128))
                }

                webView.loadUrl(urlToLoad)
            }
            HexDecryptUtils.decrypt(byteArrayOf(), 135) -> {
                val cachedUrl = KvStore.getMmkvString(StringDecoder.decrypt(byteArrayOf(), 237))
                val webView = findViewById<WebView>(R.id.webView) ?: return
                val urlToLoad = if (cachedUrl.isNullOrEmpty()) {
                    HexDecryptUtils.decrypt(byteArrayOf(), 218)
                } else {
                    KvStore.getMmkvString(StringDecoder.decrypt(byteArrayOf(), 151))
                }

                webView.loadUrl(urlToLoad)
            }
            else -> {
                // This branch does no cache lookup and always loads the same fixed address.
                val webView = findViewById<WebView>(R.id.webView) ?: return
                val urlToLoad = StringDecoder.decrypt(byteArrayOf(), 209)

                webView.loadUrl(urlToLoad)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData() {
        // With no extras, the fields keep null, null and 0, so mode 0 runs and loadWebView takes
        // its final branch.
        intent.extras?.let {
            mUrl = it.getString(HexDecryptUtils.decrypt(byteArrayOf(), 60), "")
            mInitTitle = it.getString(HexDecryptUtils.decrypt(byteArrayOf(), 44), "")
            mType = it.getInt(HexDecryptUtils.decrypt(byteArrayOf(), 63), 0)
        }

        initTopBar(findViewById<RelativeLayout>(R.id.rl_top), false)

        findViewById<WebView>(R.id.webView).settings.let {
            it.javaScriptEnabled = true
            it.domStorageEnabled = true
            it.databaseEnabled = true
            // Together with the clearing calls below, this makes every launch fetch fresh content,
            // with no stored cache, form data, history or cookies.
            it.cacheMode = WebSettings.LOAD_NO_CACHE

            findViewById<WebView>(R.id.webView).clearCache(true)
            findViewById<WebView>(R.id.webView).clearFormData()
            findViewById<WebView>(R.id.webView).clearHistory()
            CookieManager.getInstance().run {
                removeAllCookies(null)
                flush()
            }

            it.setSupportZoom(true)
            it.useWideViewPort = true
            it.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            it.displayZoomControls = true
            it.defaultFontSize = 12

            // Remote debugging is turned on only when the app's flags include FLAG_DEBUGGABLE. The
            // setting is static, so it applies to every WebView in the process.
            WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        }

        findViewById<WebView>(R.id.webView).webViewClient = PageFinishedClient()
        findViewById<WebView>(R.id.webView).webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // For example, an empty mInitTitle shows the title reported by the page, while
                // "Terms" would always show "Terms".
                findViewById<TextView>(R.id.tv_title).text = if (mInitTitle.isNullOrEmpty()) title else mInitTitle
            }
        }

        when(mType) {
            0 -> {
                getAgreementList()
            }

            1 -> {
                // In mode 1, an mUrl that matches none of these four values loads nothing.
                when(mUrl) {
                    HexDecryptUtils.decrypt(byteArrayOf(), 28) -> {
                        val cachedUrl = KvStore.getMmkvString(StringDecoder.decrypt(byteArrayOf(), 196))
                        if (cachedUrl.isNullOrEmpty()) {
                            // An empty cache triggers a network fetch, whose result reaches the
                            // screen through loadWebView.
                            getAgreementList()
                        } else {
                            findViewById<WebView>(R.id.webView)?.loadUrl(KvStore.getMmkvString(HexDecryptUtils.decrypt(byteArrayOf(), 91)))
                        }
                    }
                    HexDecryptUtils.decrypt(byteArrayOf(), 94) -> {
                        val cachedUrl = KvStore.getMmkvString(HexDecryptUtils.decrypt(byteArrayOf(), 174))
                        if (cachedUrl.isNullOrEmpty()) {
                            getAgreementList()
                        } else {
                            findViewById<WebView>(R.id.webView)?.loadUrl(KvStore.getMmkvString(HexDecryptUtils.decrypt(byteArrayOf(), 219)))
                        }
                    }
                    HexDecryptUtils.decrypt(byteArrayOf(), 135) -> {
                        val cachedUrl = KvStore.getMmkvString(StringDecoder.decrypt(byteArrayOf(), 83))
                        if (cachedUrl.isNullOrEmpty()) {
                            getAgreementList()
                        } else {
                            findViewById<WebView>(R.id.webView)?.loadUrl(KvStore.getMmkvString(HexDecryptUtils.decrypt(byteArrayOf(), 254)))
                        }
                    }
                    HexDecryptUtils.decrypt(byteArrayOf(), 242) -> {
                        val cachedUrl = KvStore.getMmkvString(HexDecryptUtils.decrypt(byteArrayOf(), 218))
                        if (cachedUrl.isNullOrEmpty()) {
                            getAgreementList()
                        } else {
                            findViewById<WebView>(R.id.webView)?.loadUrl(KvStore.getMmkvString(HexDecryptUtils.decrypt(byteArrayOf(), 138)))
                        }
                    }
                }
            }

            else -> {
                mUrl?.let {
                    if (isWebUrl(it)) {
                        findViewById<WebView>(R.id.webView)?.loadUrl(it)
                    }
                }
            }
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    private fun isWebUrl(url: String): Boolean {
        val scheme = Uri.parse(url).scheme?.lowercase()
        return scheme == "https" || scheme == "http"
    }

    override fun setContentLayout(): Int {
        return R.layout.activity_webview
    }

    override fun onBackPressed() {
        // Back first steps through the WebView's history and closes the activity only when there
        // is no page to return to.
        if (findViewById<WebView>(R.id.webView).canGoBack()) {
            findViewById<WebView>(R.id.webView).goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed before the superclass teardown runs.
        findViewById<WebView>(R.id.webView).destroy()
        super.onDestroy()
    }
}
