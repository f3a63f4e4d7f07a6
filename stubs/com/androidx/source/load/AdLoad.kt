// Stand-in for the ad SDK's loader. No ad service is reached: a full-screen ad is never shown and
// is reported closed at once; a native ad is a plain placeholder view put into its container.
package com.androidx.source.load

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView

object AdLoad {
    @JvmStatic
    fun loadV(activity: Activity, adId: String, isPreload: Boolean, callback: AdCallback) {
        callback.onAdClose()
    }

    @JvmStatic
    fun loadN(activity: Activity, adId: String, adRoot: ViewGroup, isPreload: Boolean, closeIv: Int) {
        adRoot.removeAllViews()
        adRoot.addView(TextView(activity).apply { text = "Ad" })
    }
}
