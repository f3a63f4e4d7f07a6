/*
 * A WebViewClient whose page-finished callback only defers to the default WebViewClient behaviour.
 */
package com.dalvarix.callshow.ringtones.mine

import android.webkit.WebView
import android.webkit.WebViewClient

class PageFinishedClient : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
    }
}
