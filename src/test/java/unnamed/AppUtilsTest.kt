/*
 * Robolectric tests for the top-level helpers: the stored agreement flag, checkPermission with
 * held, refused and granted permissions, click throttling in extClick, loadInter with the ad
 * switches off and on, and short toasts. The ad switches live in the ProxyApi object, which
 * outlives each test, so switchAdsOff turns them off after every test.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.kotlin.core.ProxyApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {

    /**
     * JUnit makes a new test instance per method, so each test gets a fresh bare activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @After
    fun switchAdsOff() {
        ProxyApi.marker = false
        ProxyApi.appSwitch = false
    }

    @Test
    fun agreementStateIsKept() {
        // Robolectric clears app data between tests, so the flag starts out false.
        assertFalse(isAgree())

        setAgree(true)

        assertTrue(isAgree())
    }

    @Test
    fun checkPermissionRunsTheCallbackAtOnceWhenThePermissionIsHeld() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        var ran = false

        activity.checkPermission(permissions = arrayOf(Manifest.permission.CALL_PHONE)) { ran = true }

        assertTrue(ran)
        // No permission screen was started, which shows that the callback ran without asking the
        // system.
        assertEquals(null, shadowOf(activity).peekNextStartedActivityForResult())
    }

    @Test
    fun checkPermissionShowsTheDeniedDialogWhenTheSystemRefusesOneOfThem() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        var ran = false

        // CALL_PHONE is held and READ_CONTACTS is not, so a request is pending and the loading
        // dialog is the latest one shown.
        activity.checkPermission(permissions = arrayOf(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS)) { ran = true }
        assertTrue(ShadowDialog.getLatestDialog() is LoadingDialog)
        // Refusing the one missing permission is enough: no callback runs, and the denied dialog
        // is shown.
        answerPermissionRequest(Manifest.permission.READ_CONTACTS to PackageManager.PERMISSION_DENIED)

        assertFalse(ran)
        assertTrue(ShadowDialog.getLatestDialog() is PermissionDeniedDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun checkPermissionRunsTheCallbackOnceWhenSeveralAreGranted() {
        var runs = 0

        // Neither permission is held, so both go into one system request.
        activity.checkPermission(permissions = arrayOf(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS)) { runs++ }
        answerPermissionRequest(
            Manifest.permission.CALL_PHONE to PackageManager.PERMISSION_GRANTED,
            Manifest.permission.READ_CONTACTS to PackageManager.PERMISSION_GRANTED,
        )

        // Two grants still give a single callback run, and no denied dialog appears.
        assertEquals(1, runs)
        assertFalse(ShadowDialog.getShownDialogs().any { it is PermissionDeniedDialog })
    }

    /** The system's permission screen answers the pending request. */
    private fun answerPermissionRequest(vararg results: Pair<String, Int>) {
        // The pending request is the permission screen that the activity started for a result.
        val request = shadowOf(activity).nextStartedActivityForResult
        val answer = Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", results.map { it.first }.toTypedArray())
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results.map { it.second }.toIntArray())
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer)
    }

    @Test
    fun extClickIgnoresARepeatWithinItsInterval() {
        val view = View(activity)
        var clicks = 0
        view.extClick { clicks++ }

        view.performClick()
        // Both clicks come with no clock advance in between, so the second one falls within the
        // interval.
        view.performClick()

        assertEquals(1, clicks)
    }

    @Test
    fun loadInterRunsItsCallbackWithTheAdSwitchesOffAndOn() {
        var closed = 0
        activity.loadInter { closed++ }
        ProxyApi.marker = true
        ProxyApi.appSwitch = true
        activity.loadInter { closed++ }

        // The callback runs once per call whether the switches are off or on.
        assertEquals(2, closed)
    }

    @Test
    fun showShortToastShowsItsText() {
        showShortToast(activity, "saved")

        assertEquals("saved", ShadowToast.getTextOfLatestToast())
    }
}
