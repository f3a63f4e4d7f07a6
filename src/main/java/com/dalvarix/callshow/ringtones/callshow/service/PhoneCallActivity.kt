/*
 * A full-screen call screen that can show over the lock screen and handles incoming, outgoing,
 * active and to-be-dialed calls. initData reads the number and call type from either the intent's
 * data URI or its extras, then wires the buttons and shows the layout for that type. Incoming
 * calls can play a looping video through ExoPlayer. EventBus messages start or stop a one-second
 * ticker that shows the elapsed time. initData registers with EventBus and onDestroy unregisters,
 * stops the ticker and releases the player.
 */
package com.dalvarix.callshow.ringtones.callshow.service

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.android.lib.string.decrypt.HexDecryptUtils
import com.dalvarix.callshow.ringtones.R
import com.dalvarix.callshow.ringtones.base.BaseActivity
import com.dalvarix.callshow.ringtones.callshow.bean.CallshowMessage
import com.dalvarix.callshow.ringtones.callshow.service.PhoneCallService.CallType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.extClick
import unnamed.isNotEmptyOrNull
import unnamed.KvStore
import unnamed.PhoneCallManager
import unnamed.StringDecoder

@RequiresApi(Build.VERSION_CODES.M)
class PhoneCallActivity : BaseActivity() {

    /**
     * Elapsed call seconds. initData sets the starting value from an intent extra, each timer tick
     * adds one, and stopTimer resets it to 0.
     */
    var callingTime: Int = 0

    /**
     * Created only in initRingingStatus when the stored video value is non-empty, so every other
     * use checks isInitialized first.
     */
    private lateinit var player: ExoPlayer

    /**
     * Created in initData. hangUp, answer, onOutgoingCall and destroy all reach it through !!, so
     * they rely on initData having run.
     */
    var phoneCallManager: PhoneCallManager? = null
    var callType: CallType? = null //电话状态
    var phoneNumber: String? = null //电话号码

    /**
     * Ticker that reschedules itself: each run adds a second, writes a decoded prefix plus the
     * mm:ss text to the label, and posts itself again 1000 ms later. It stops only when stopTimer
     * clears the handler. For example, at 59 one tick makes it 60, which getCallingTime splits
     * into 1 minute and 0 seconds.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            // 计时逻辑
            callingTime++
            getView(R.id.tv_call_number_label)?.let { view ->
                (view as TextView).text = StringDecoder.decrypt(
                    byteArrayOf(),
                    27
                ) + getCallingTime(callingTime)
            }
            getHandler().postDelayed(this, 1000)
        }
    }

    override fun setContentLayout(): Int {
        return R.layout.activity_phone_call
    }

    /**
     * Views found once and kept by id, so click handlers and timer ticks avoid repeated
     * findViewById calls; clearViewCache empties it.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun getView(id: Int): View? {
        // A lookup that returns null is not cached, so a missing id is searched again on every
        // call.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    /**
     * Registers with EventBus before anything else so onEvent can receive call-state messages.
     */
    override fun initData() {
        EventBus.getDefault().register(this)
        phoneCallManager = PhoneCallManager(this)

        intent?.let {
            // A data URI marks a dial request. Its text is split by a decoded separator, the
            // second piece becomes the number, and the type becomes CALL_MAKE.
            if (it.data != null) {
                val list = it.data.toString().split(HexDecryptUtils.decrypt(
                    byteArrayOf(),
                    72
                ))
                if (list.isNotEmpty()) {
                    phoneNumber = list[1]
                    callType = CallType.CALL_MAKE
                }
            } else {
                // Without data, the number, type and elapsed seconds come from extras. A missing
                // type leaves callType null, so none of the layout branches below runs. Missing
                // seconds give 0.
                phoneNumber = it.getStringExtra(StringDecoder.decrypt(
                    byteArrayOf(),
                    215
                ))
                callType =
                    it.getSerializableExtra(HexDecryptUtils.decrypt(
                        byteArrayOf(),
                        179
                    )) as CallType?
                callingTime = it.getIntExtra(HexDecryptUtils.decrypt(
                    byteArrayOf(),
                    247
                ), 0)
            }
        }
        // Hides the navigation bar in sticky immersive mode, while the stable-layout flags keep
        // content laid out as if the bars were shown.
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

                )
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        showOnLockScreen()
        getView(R.id.iv_phone_hang_up)!!.extClick {

            toHangUp()

        }

        getView(R.id.iv_phone_pick_up)!!.extClick {

            // For a dial request, pick-up launches an intent whose action and URI prefix are
            // decoded and whose URI ends with the number, then closes this screen. Every other
            // type answers through the manager.
            if (callType == CallType.CALL_MAKE) {
                val intent = Intent(StringDecoder.decrypt(
                    byteArrayOf(),
                    73
                ))
                intent.data =
                    Uri.parse(HexDecryptUtils.decrypt(
                        byteArrayOf(),
                        7
                    ) + phoneNumber)
                startActivity(intent)
                finish()
            } else {
                toPickUp()
            }


        }

        // Mute toggle, with 500 passed as the click interval. It does nothing until the ringing
        // player exists. A volume above zero becomes 0 with the closed icon and text; otherwise
        // the volume returns to 1 with the open icon.
        getView(R.id.tv_voice)!!.extClick(500) {

            if (::player.isInitialized) {
                if (player.volume > 0) {
                    player.volume = 0f
                    // setCompoundDrawables draws nothing useful without bounds, so they are set to
                    // the drawable's minimum size first.
                    val drawable =
                        resources.getDrawable(R.mipmap.phonecall_voice_close)
                    // 设置图标的大小
                    drawable.setBounds(
                        0,
                        0,
                        drawable.minimumWidth,
                        drawable.minimumHeight
                    )
                    (getView(R.id.tv_voice) as TextView).setCompoundDrawables(
                        null,
                        drawable,
                        null,
                        null
                    );
                    (getView(R.id.tv_voice) as TextView).compoundDrawablePadding =
                        4;
                    (getView(R.id.tv_voice) as TextView).text =
                        StringDecoder.decrypt(
                            byteArrayOf(),
                            216
                        )
                } else {
                    player.volume = 1f
                    val drawable =
                        resources.getDrawable(R.mipmap.phonecall_voice)
                    // 设置图标的大小
                    drawable.setBounds(
                        0,
                        0,
                        drawable.minimumWidth,
                        drawable.minimumHeight
                    )
                    (getView(R.id.tv_voice) as TextView).setCompoundDrawables(
                        null,
                        drawable,
                        null,
                        null
                    );
                    (getView(R.id.tv_voice) as TextView).compoundDrawablePadding =
                        4;
                    (getView(R.id.tv_voice) as TextView).text =
                        StringDecoder.decrypt(
                            byteArrayOf(),
                            124
                        )
                }
            }
        }

        (getView(R.id.tv_call_number) as TextView).text = formatPhoneNumber(phoneNumber)
        // Incoming calls get the ringing layout. Outgoing calls get the in-call layout and notify
        // the manager. Active calls get the in-call layout and start the ticker. Dial requests get
        // the dial layout.
        if (callType == CallType.CALL_IN) {

            (getView(R.id.tv_call_number_label) as TextView).text =
                HexDecryptUtils.decrypt(
                    byteArrayOf(),
                    34
                )

            initRingingStatus()

        } else if (callType == CallType.CALL_OUT) {
            (getView(R.id.tv_call_number_label) as TextView).text =
                StringDecoder.decrypt(
                    byteArrayOf(),
                    113
                )
            initInCallStatus()
            phoneCallManager!!.onOutgoingCall()
        } else if (callType == CallType.CALL_ACTIVE) {
            initInCallStatus()
            // Removing the ticker before posting it leaves one instance running, so seconds never
            // count twice.
            getHandler().removeCallbacks(timerRunnable)
            getHandler().post(timerRunnable)
        } else if (callType == CallType.CALL_MAKE) {
            initDialStatus()
        }

    }

    /**
     * Pauses ringing playback if a player exists, then hides the video area and ll_call_3.
     */
    private fun initInCallStatus() {
        if (::player.isInitialized) {
            player.playWhenReady = false
        }
        getView(R.id.rl_video)!!.visibility = View.GONE
        getView(R.id.ll_call_3)!!.visibility = View.GONE


    }

    /**
     * Dial layout: hides the video area, the mute toggle and ll_call_1.
     */
    private fun initDialStatus() {
        getView(R.id.rl_video)!!.visibility = View.GONE
        getView(R.id.tv_voice)!!.visibility = View.GONE
        getView(R.id.ll_call_1)!!.visibility = View.GONE

    }


    /**
     * A non-empty value under one decoded key enables the video, whose URI is read under a second
     * decoded key. Otherwise the video area is hidden. ll_call_3 is shown either way.
     */
    private fun initRingingStatus() {
        if (KvStore.getMmkvString(HexDecryptUtils.decrypt(
                byteArrayOf(),
                29
            )).isNotEmptyOrNull()) {
            getView(R.id.rl_video)!!.visibility = View.VISIBLE

            // 初始化ExoPlayer
            player = ExoPlayer.Builder(this).build()
            (getView(R.id.player_view) as PlayerView).player = player
            // 设置要播放的视频URI
            val mediaItem =
                MediaItem.fromUri(KvStore.getMmkvString(HexDecryptUtils.decrypt(
                    byteArrayOf(),
                    51
                )))

            player.setMediaItem(mediaItem)
            // REPEAT_MODE_ALL loops the single item, so the video keeps playing for as long as the
            // phone rings.
            player.repeatMode = Player.REPEAT_MODE_ALL

            player.prepare()
            player.play()
        } else {
            getView(R.id.rl_video)!!.visibility = View.GONE
        }
        getView(R.id.ll_call_3)!!.visibility = View.VISIBLE
    }

    /**
     * Only an 11-character number is split 3-4-4 with dashes, so "13812345678" becomes
     * "138-1234-5678". Null, empty and other lengths are returned unchanged.
     */
    private fun formatPhoneNumber(phoneNum: String?): String? {
        var strPhoneNum = phoneNum
        if (!TextUtils.isEmpty(strPhoneNum)) {
            if (strPhoneNum!!.length == 11) { // 普通手机号长度
                val prefix = strPhoneNum.substring(0, 3)
                val middle = strPhoneNum.substring(3, 7)
                val suffix = strPhoneNum.substring(7)
                strPhoneNum = "$prefix-$middle-$suffix"
            }
        }
        return strPhoneNum
    }

    private fun toHangUp() {
        phoneCallManager!!.hangUp()
    }

    private fun toPickUp() {
        phoneCallManager!!.answer()
    }

    /**
     * 在锁屏上显示本页面，点亮并保持屏幕常亮，全屏显示
     */
    private fun showOnLockScreen() {
        // The mask equals the value, so all four flags are switched on: show when locked, turn the
        // screen on, fullscreen and keep the screen on.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager
                .LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager
                .LayoutParams.FLAG_FULLSCREEN or WindowManager
                .LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager
                .LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager
                .LayoutParams.FLAG_FULLSCREEN or WindowManager
                .LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }

    /**
     * Runs on the main thread because it touches the handler and views. One decoded value switches
     * to the in-call layout and restarts the ticker. Another stops it. Any other message is only
     * logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: CallshowMessage) {
        // 对接收到的消息进行处理
        Log.e(HexDecryptUtils.decrypt(
            byteArrayOf(),
            155
        ), HexDecryptUtils.decrypt(
            byteArrayOf(),
            194
        ) + message.message)
        if (message.message == StringDecoder.decrypt(
                byteArrayOf(),
                147
            )) {
            initInCallStatus()
            getHandler().removeCallbacks(timerRunnable)
            getHandler().post(timerRunnable)

        } else if (message.message == StringDecoder.decrypt(
                byteArrayOf(),
                53
            )) {
            stopTimer()

        }

    }

    /**
     * removeCallbacksAndMessages(null) clears everything queued on the handler, not just the
     * ticker.
     */
    private fun stopTimer() {
        // 移除Runnable任务
        getHandler().removeCallbacksAndMessages(null)
        callingTime = 0

    }

    /**
     * Splits seconds into minutes and the remainder, and adds a decoded prefix to any part below
     * 10. For example, 125 becomes minutes 2 and seconds 5, and both get the prefix.
     */
    fun getCallingTime(second: Int): String {
        val minutes = second / 60
        val seconds = second % 60
        return "${if (minutes < 10) HexDecryptUtils.decrypt(
            byteArrayOf(),
            223
        ) + minutes else minutes}:${
            if (seconds < 10) StringDecoder.decrypt(
                byteArrayOf(),
                27
            ) + seconds else seconds
        }"
    }

    /**
     * Only an active call also clears the intent and type and destroys the manager. The ticker is
     * stopped and the player released for every type.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (callType == CallType.CALL_ACTIVE) {

            setIntent(null);
            callType = null
            phoneCallManager!!.destroy()
        }
        stopTimer()
        if (::player.isInitialized) {
            player.release()
        }

    }

    /**
     * Only dial-request screens close when they lose focus; the other types stay open.
     */
    override fun onPause() {
        super.onPause()
        //来电的不处理
        //去电
        if (callType == CallType.CALL_MAKE) {
            if (!isFinishing) {
                finish()
            }
        }

    }

    companion object {
        @JvmStatic
        fun actionStart(
            context: Context,
            phoneNumber: String? = null,
            callType: CallType? = null
        ) {
            val starter = Intent(context, PhoneCallActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context such as a service start this
            // screen. A null number or type is stored as a null extra.
            starter.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            starter.putExtra(HexDecryptUtils.decrypt(
                byteArrayOf(),
                194
            ), callType)
            starter.putExtra(StringDecoder.decrypt(
                byteArrayOf(),
                152
            ), phoneNumber)
            context.startActivity(starter)
        }
    }
}
