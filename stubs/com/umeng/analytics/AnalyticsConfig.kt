// Stand-in for the analytics SDK's AnalyticsConfig: the channel from the app's manifest meta-data
// (UMENG_CHANNEL), "" without one.
package com.umeng.analytics

import android.content.Context
import android.content.pm.PackageManager

object AnalyticsConfig {
    @JvmStatic
    fun getChannel(context: Context): String = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("UMENG_CHANNEL") ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}
