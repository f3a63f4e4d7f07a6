/*
 * Acts on the call that PhoneCallService held when this object was built: it can answer with audio
 * only, hang up, and set up audio for an outgoing call. After destroy drops both references, every
 * method does nothing.
 */
package unnamed

import android.content.Context
import android.media.AudioManager
import android.telecom.Call
import android.telecom.VideoProfile
import com.dalvarix.callshow.ringtones.callshow.service.PhoneCallService

/**
 * 通话操作：接听、挂断当前通话
 */
class PhoneCallManager(context: Context) {
    private var context: Context? = context
    /**
     * Read once at construction, so a call added later is not seen by this object.
     */
    private var call: Call? = PhoneCallService.call

    fun answer() {
        call?.answer(VideoProfile.STATE_AUDIO_ONLY)
    }

    fun hangUp() {
        call?.disconnect()
    }

    /**
     * 去电：音频切到通话模式，使用听筒
     */
    fun onOutgoingCall() {
        (context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?)?.run {
            // In-call mode with the speaker off routes the audio to the earpiece.
            mode = AudioManager.MODE_IN_CALL
            isSpeakerphoneOn = false
        }
    }

    fun destroy() {
        call = null
        context = null
    }
}
