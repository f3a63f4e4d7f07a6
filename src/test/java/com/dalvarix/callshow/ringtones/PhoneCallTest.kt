/*
 * Robolectric tests that drive PhoneCallService through its binder the way the system does and
 * then check PhoneCallActivity: the intent that starts it, its buttons reaching telecom, the timer
 * after a call turns active, and a tel link that places a call. addCall records each adapter
 * method name in telecomRequests, so assertions compare the exact order of the requests the screen
 * sent. openStartedScreen builds the activity from the intent the service actually started.
 */
package com.dalvarix.callshow.ringtones

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.telecom.Call
import android.telecom.InCallService
import android.telecom.ParcelableCall
import android.view.View
import com.android.internal.telecom.IInCallAdapter
import com.android.internal.telecom.IInCallService
import com.dalvarix.callshow.ringtones.callshow.service.PhoneCallActivity
import com.dalvarix.callshow.ringtones.callshow.service.PhoneCallService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhoneCallTest {

    /** What the screen asked of the system's telecom service. */
    private val telecomRequests = mutableListOf<String>()

    /** The system binds the app's in-call service and adds a call; telecom's side records the requests. */
    private fun addCall(state: Int, handle: Uri?): Call {
        // A dynamic proxy implements IInCallAdapter; every method only records its name and
        // returns null.
        val telecom = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IInCallAdapter::class.java)) { _, method, _ ->
            telecomRequests += method.name
            null
        } as IInCallAdapter
        val controller = Robolectric.buildService(PhoneCallService::class.java).create()
        // Binding with the in-call action returns the service's binder, through which the adapter
        // is handed over the way telecom does it.
        val binder = controller.get().onBind(Intent(InCallService.SERVICE_INTERFACE))
        IInCallService.Stub.asInterface(binder).setInCallAdapter(telecom)
        // Here the call id is call-1, while the state and handle come from the caller; both id
        // lists are given as empty.
        shadowOf(controller.get()).addCall(
            ParcelableCall.ParcelableCallBuilder().setId("call-1").setState(state).setHandle(handle)
                .setConferenceableCallIds(emptyList()).setChildCallIds(emptyList()).createParcelableCall()
        )
        // Idling runs the queued onCallAdded, so the listener is registered and the activity start
        // is recorded before the call is returned.
        shadowOf(Looper.getMainLooper()).idle()
        // single fails the test unless the service holds exactly one call.
        return controller.get().calls.single()
    }

    /** The screen that the service started for the call. */
    private fun openStartedScreen(): ActivityController<PhoneCallActivity> {
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PhoneCallActivity::class.java.name, started.component!!.className)
        // setup takes the activity through create, start and resume with the service's own intent.
        return Robolectric.buildActivity(PhoneCallActivity::class.java, started).setup()
    }

    @Test
    fun ringingCallStartsTheCallScreen() {
        addCall(Call.STATE_RINGING, Uri.parse("tel:13800138000"))

        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

        assertEquals(PhoneCallActivity::class.java.name, started.component!!.className)
        // The flag is required because a service, not an activity, starts the screen.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun pickUpAnswersAndHangUpDisconnectsTheServiceCall() {
        addCall(Call.STATE_RINGING, null)
        val screen = openStartedScreen()

        screen.get().findViewById<View>(R.id.iv_phone_pick_up).performClick()
        screen.get().findViewById<View>(R.id.iv_phone_hang_up).performClick()

        // Exactly these two requests, in this order, show that both buttons act on the service's
        // shared call and send nothing else.
        assertEquals(listOf("answerCall", "disconnectCall"), telecomRequests)
        screen.destroy()
    }

    @Test
    fun activeCallStartsTheTimer() {
        val call = addCall(Call.STATE_RINGING, null)
        val screen = openStartedScreen()

        // Turning active makes the service post its CallshowMessage; two seconds of idled
        // main-looper time should then give callingTime of at least 2.
        shadowOf(call).triggerStateChanged(Call.STATE_ACTIVE)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertTrue(screen.get().callingTime >= 2)
        screen.destroy()
    }

    @Test
    fun telLinkOpensTheDialStateAndPickUpPlacesTheCall() {
        // A tel link opens the screen directly, with no service call, which puts it in the dialing
        // state with ll_call_1 hidden.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("tel:10086"))
        val screen = Robolectric.buildActivity(PhoneCallActivity::class.java, intent).setup()
        val activity = screen.get()
        assertEquals(PhoneCallService.CallType.CALL_MAKE, activity.callType)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_call_1).visibility)

        activity.findViewById<View>(R.id.iv_phone_pick_up).performClick()

        // Pick up in this state starts another activity and finishes the screen.
        assertNotNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
        screen.destroy()
    }
}
