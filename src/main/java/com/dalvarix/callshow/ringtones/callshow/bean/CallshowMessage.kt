package com.dalvarix.callshow.ringtones.callshow.bean

/**
 * 来电秀页面通过 EventBus 收到的通话状态消息
 */
data class CallshowMessage(val message: String)
