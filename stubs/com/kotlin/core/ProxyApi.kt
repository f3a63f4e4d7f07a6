// Stand-in for the ad SDK's switches. No ad service is reached: both switches are off until a
// caller sets them, and a slot's ad id is the slot's own name.
package com.kotlin.core

object ProxyApi {
    const val LUCK_INTER = "inter"
    const val LUCK_NATIVE = "native"
    const val LUCK_REWARD = "reward"
    const val LUCK_FULL = "full"

    var marker = false
    var appSwitch = false

    @JvmStatic
    fun isMarker(): Boolean = marker

    @JvmStatic
    fun isAppSwitch(): Boolean = appSwitch

    @JvmStatic
    fun getAppLuck(slot: String): String = slot
}
