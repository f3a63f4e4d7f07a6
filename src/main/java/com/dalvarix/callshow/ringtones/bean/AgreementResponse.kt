package com.dalvarix.callshow.ringtones.bean

/**
 * 协议：类型与地址
 */
data class AgreementResponse(val protocolType: Int, val protocolUrl: String?)
