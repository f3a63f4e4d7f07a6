// Stand-in for the ad SDK's callback.
package com.androidx.source.load

open class AdCallback {
    open fun onAdClose() {}
}
