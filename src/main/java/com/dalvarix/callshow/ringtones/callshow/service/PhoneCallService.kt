/*
 * Runs as the system's in-call service. Each added call becomes the shared current call in the
 * companion and gets a state listener, and PhoneCallActivity is started with the number and a
 * direction. The listener posts a CallshowMessage on EventBus when the call turns active or
 * disconnects. When the call is removed, its listener is dropped.
 */
package com.dalvarix.callshow.ringtones.callshow.service

import android.telecom.Call
import android.telecom.InCallService
import com.dalvarix.callshow.ringtones.callshow.bean.CallshowMessage
import org.greenrobot.eventbus.EventBus
import unnamed.StringDecoder

/**
 * 系统通话界面服务：保存当前通话，打开来电秀页面，并通过 EventBus 通知通话接通与结束
 */
class PhoneCallService : InCallService() {

    enum class CallType { CALL_IN, CALL_OUT, CALL_ACTIVE, CALL_MAKE }

    private val callCallback = object : Call.Callback() {
        override fun onStateChanged(call: Call, state: Int) {
            when (state) {
                Call.STATE_ACTIVE -> EventBus.getDefault().post(CallshowMessage(StringDecoder.decrypt(byteArrayOf(), 147)))
                Call.STATE_DISCONNECTED -> EventBus.getDefault().post(CallshowMessage(StringDecoder.decrypt(byteArrayOf(), 53)))
            }
        }
    }

    override fun onCallAdded(call: Call) {
        super.onCallAdded(call)
        Companion.call = call
        call.registerCallback(callCallback)
        // Only a call that is ringing when it is added counts as incoming; any other state, such
        // as dialing, is taken as outgoing.
        val callType = if (call.state == Call.STATE_RINGING) CallType.CALL_IN else CallType.CALL_OUT
        // The number is the handle's scheme-specific part, so tel:555 gives 555; a call without
        // details or handle passes null.
        PhoneCallActivity.actionStart(this, call.details?.handle?.schemeSpecificPart, callType)
    }

    override fun onCallRemoved(call: Call) {
        super.onCallRemoved(call)
        call.unregisterCallback(callCallback)
        // A newer call may already be the shared one, so the field is cleared only when it still
        // holds this call.
        if (Companion.call == call) Companion.call = null
    }

    companion object {
        /** The call that the screen acts on. */
        var call: Call? = null
    }
}
