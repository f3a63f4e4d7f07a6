/*
 * Robolectric tests for WebAgreeActivity: the URL it loads while a local API server lists
 * agreements, that it still loads a page with the server down, and that back walks the web history
 * before finishing. The server is a Python script started for one test at a time on port 8765 of
 * this machine. awaitLoadedUrl polls the shadow WebView, since the page may load only after a
 * network reply.
 */
package com.dalvarix.callshow.ringtones

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import com.dalvarix.callshow.ringtones.app.MyApplication
import com.dalvarix.callshow.ringtones.mine.WebAgreeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AGREEMENT_PRIVACY
import unnamed.AGREE_TITLE
import unnamed.AGREE_TYPE
import unnamed.AGREE_URL
import java.io.File
import java.net.Socket

@RunWith(RobolectricTestRunner::class)
class WebAgreeActivityTest {

    /** Opens the page the way the app's screens do: url, title and type under AppUtils.kt's keys. */
    private fun openAgreement(): WebAgreeActivity {
        // Opens the privacy agreement with an empty title and type 0.
        val intent = Intent(RuntimeEnvironment.getApplication(), WebAgreeActivity::class.java)
            .putExtra(AGREE_URL, AGREEMENT_PRIVACY)
            .putExtra(AGREE_TITLE, "")
            .putExtra(AGREE_TYPE, 0)
        return Robolectric.buildActivity(WebAgreeActivity::class.java, intent).setup().get()
    }

    private fun awaitLoadedUrl(webView: WebView): String? {
        val deadline = System.currentTimeMillis() + 10_000
        // Each pass runs queued main-thread work and sleeps 20 ms so that a background reply can
        // post; after ten seconds it returns whatever was loaded, possibly null.
        while (shadowOf(webView).lastLoadedUrl == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return shadowOf(webView).lastLoadedUrl
    }

    private fun <T> withApiServer(block: () -> T): T {
        // The script path is relative to the working directory, python3 must be on the PATH, and
        // the server's output goes to this process's console.
        val server = ProcessBuilder("python3", "stubs/server/api_server.py").inheritIO().start()
        try {
            val deadline = System.currentTimeMillis() + 10_000
            // Retries a TCP connect every 50 ms; if the process has died or ten seconds have
            // passed, check throws IllegalStateException.
            while (runCatching { Socket("127.0.0.1", 8765).close() }.isFailure) {
                check(server.isAlive && System.currentTimeMillis() < deadline) { "API stand-in did not start" }
                Thread.sleep(50)
            }
            return block()
        } finally {
            server.destroy()
            server.waitFor()
        }
    }

    @Test
    fun loadsAnAgreementThatTheServerLists() {
        // The test application must be MyApplication, because code that reads
        // MyApplication.appContext needs its onCreate to have run.
        assertTrue(RuntimeEnvironment.getApplication() is MyApplication)
        // Collects every protocolUrl value in the fixture with a regex; the fixture must list
        // exactly two distinct URLs.
        val listed = Regex("\"protocolUrl\":\\s*\"([^\"]+)\"")
            .findAll(File("stubs/server/agreements.json").readText()).map { it.groupValues[1] }.toSet()
        assertEquals(2, listed.size)

        val url = withApiServer { awaitLoadedUrl(openAgreement().findViewById(R.id.webView)) }

        // Passes only if the loaded URL is one of those the server lists.
        assertTrue("loaded $url", url in listed)
    }

    @Test
    fun stillLoadsWhenTheServerIsDown() {
        // With no server running, some URL must still load within the ten-second wait.
        val url = awaitLoadedUrl(openAgreement().findViewById(R.id.webView))

        assertNotNull(url)
    }

    @Test
    fun backGoesBackInThePageHistoryBeforeClosing() {
        val activity = openAgreement()
        val webView = activity.findViewById<WebView>(R.id.webView)
        awaitLoadedUrl(webView)
        // the user follows a link inside the agreement
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1:8765/agreements/privacy.html")
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1:8765/agreements/user.html")

        activity.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        // The first back press goes back in history and does not finish the screen.
        assertFalse(activity.isFinishing)
        while (webView.canGoBack()) activity.onBackPressed()
        // Once no history is left, one more back press must close the screen.
        activity.onBackPressed()

        assertTrue(activity.isFinishing)
    }
}
