/*
 * Top-level helpers for toasts, the agreement flag, permissions, throttled clicks, app and process
 * info, dp conversion and ad loading. Toasts run on the UI thread through UiThreadHelper but are
 * built from MyApplication's application context. checkPermission answers at once from isGranted,
 * or shows a LoadingDialog while PermissionRequester asks for the missing permissions. The ad
 * loaders are gated by ProxyApi.isAppSwitch and ProxyApi.isMarker. Except loadNative, each loader
 * runs its callback after the ad closes, or at once when the gate is off.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.android.lib.string.decrypt.HexDecryptUtils
import com.androidx.source.load.AdCallback
import com.androidx.source.load.AdLoad
import com.dalvarix.callshow.ringtones.app.MyApplication
import com.kotlin.core.ProxyApi
import com.umeng.analytics.AnalyticsConfig

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.concurrent.TimeUnit

/**
 * Shared array returned by getPermissionExternal, so every caller gets this same instance.
 */
val EXTERNAL_PERMISSIONS = arrayOf<String>()

/**
 * AppUtils.kt - 应用程序工具类
 * 提供权限、Toast、主进程获取、渠道获取等常用方法
 */

/**
 * 短时间显示Toast方法
 * @param context 上下文
 * @param msg 显示的文本
 */
fun showShortToast(context: Context, msg: String) {
    // The context only picks the thread through UiThreadHelper; the toast is created from the
    // application context, not from the one passed in.
    UiThreadHelper.runOnUiThread(context) {
        Toast.makeText(MyApplication.appContext(), msg, Toast.LENGTH_SHORT).show()
    }
}

/**
 * 长时间显示Toast方法
 * @param context 上下文
 * @param msg 显示的文本
 */
fun showLongToast(context: Context, msg: String) {
    // Matches showShortToast except for Toast.LENGTH_LONG.
    UiThreadHelper.runOnUiThread(context) {
        Toast.makeText(MyApplication.appContext(), msg, Toast.LENGTH_LONG).show()
    }
}

/**
 * 判断是否已同意协议
 */
fun isAgree(): Boolean = KvStore.getMmkvBoolean(HexDecryptUtils.decrypt(byteArrayOf(), 223))

/**
 * 设置同意协议状态
 */
fun setAgree(isAgree: Boolean) = KvStore.setMmkv(HexDecryptUtils.decrypt(byteArrayOf(), 240), isAgree)

/**
 * 检查字符串有值
 * 检查不为空和长度大于0
 */
fun String.isNotEmptyOrNull(): Boolean = this.isNotEmpty() && this.length > 0

/**
 * 检查单个权限是否已授予
 */
fun String.isSinglePermissionGranted(): Boolean = 
    ContextCompat.checkSelfPermission(MyApplication.appContext(), this) == PackageManager.PERMISSION_GRANTED

/**
 * 检查所有权限是否已授予
 * @param permissions 权限列表
 * @return 是否所有权限都已授予
 */
fun isGranted(vararg permissions: String): Boolean = permissions.all { it.isSinglePermissionGranted() }

/**
 * RxJava实现View的防抖点击（防重复点击）
 * @param timeInterval 时间间隔，单位毫秒，默认2000毫秒
 * @param block 点击事件处理回调
 */
fun View.extClick(timeInterval: Long = 2000L, block: (() -> Unit)? = null) {
    // throttleFirst lets the first click through and drops later clicks inside the window; with
    // the default 2000 ms, taps at 0, 500 and 2100 ms run block at 0 and 2100. A null block still
    // takes part in the throttling.
    clicks().throttleFirst(timeInterval, TimeUnit.MILLISECONDS)
        .subscribe { block?.invoke() }
}

/**
 * 检查字符串为空
 * 检查null、空字符串和空白字符
 */
fun String?.isBlank(): Boolean {
    // Null and zero-length strings both count as blank.
    if (this == null) return true
    val strLen = this.length
    if (strLen == 0) return true
    // Stops at the first character Character.isWhitespace rejects, so "\t\n" is blank and " a" is
    // not.
    for (i in 0 until strLen) {
        if (!Character.isWhitespace(this[i])) {
            return false
        }
    }
    return true
}

/**
 * 获取主进程名称
 */
fun getMainProcessName(): String? {
    return try {
        // Only the first line of the file at the decoded path is read; use closes the reader even
        // if readLine throws.
        val reader = BufferedReader(FileReader(File(HexDecryptUtils.decrypt(byteArrayOf(), 182))))
        // Trims every leading and trailing char at or below space. An empty file gives a null
        // line, so trim throws and the catch returns null.
        reader.use { it.readLine() }.trim { it <= ' ' }
    } catch (e: Exception) {
        e.printStackTrace()
        // Any failure yields null instead of propagating.
        null
    }
}

/**
 * 获取应用版本号
 * 根据包名获取versionName
 * @param context 上下文
 * @return 版本号字符串
 */
fun getAppVersionName(context: Context): String? {
    val packageName = context.packageName
    // A blank package name returns this empty string, while a found package can still return null
    // when versionName is null.
    var appVersionName: String? = ""
    if (!packageName.isBlank()) {
        try {
            appVersionName = context.packageManager.getPackageInfo(packageName, 0)?.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }
    return appVersionName
}

/**
 * 获取外部权限列表
 */
fun getPermissionExternal(): Array<String> = EXTERNAL_PERMISSIONS

/**
 * 获取渠道名
 * 优先从Manifest配置获取，失败则通过UMeng获取
 */
fun getChannel(context: Context): String {
    var channel: String? = null
    try {
        val applicationInfo: ApplicationInfo = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // With no meta-data bundle the channel is empty and UMeng is not asked.
        channel = if (applicationInfo.metaData != null) {
            applicationInfo.metaData.get(HexDecryptUtils.decrypt(byteArrayOf(), 214)).toString()
        } else {
            ""
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // AnalyticsConfig is consulted only when the manifest lookup throws.
        channel = AnalyticsConfig.getChannel(context)
    }
    // Guarantees a non-null result.
    return channel ?: ""
}

/**
 * 检查并请求权限
 * 如果权限已授予则执行回调，否则请求权限后在回调中处理结果
 * @param apiF 权限被拒绝时传给提示弹窗的参数
 * @param permissions 需要的权限数组
 * @param callback 权限授予后的回调
 */
fun FragmentActivity.checkPermission(apiF: Int = 1, permissions: Array<String>, callback: (() -> Unit)? = null) {
    // An empty permissions array counts as granted, because all over no elements is true, so the
    // callback runs synchronously with no dialog.
    if (isGranted(*permissions)) {
        callback?.invoke()
    } else {
        // The dialog stays up until the combined result arrives and is dismissed before either
        // branch runs.
        val loadingDialog = LoadingDialog(this, 1)
        loadingDialog.show()
        // requestEach emits one result per permission and all reduces them to one boolean, so a
        // single denial leads to the denied dialog.
        PermissionRequester(this)
            .requestEach(*permissions)
            .all { it.granted }
            .subscribe { granted ->
                loadingDialog.dismiss()
                if (granted) {
                    callback?.invoke()
                } else {
                    // apiF goes to PermissionDeniedDialog unchanged; the callback is not invoked
                    // on this path.
                    PermissionDeniedDialog(this, apiF).show()
                }
            }
    }
}

/**
 * dip转换为px
 */
fun Int.dp2px(): Int {
    // System display metrics are used and toInt truncates: 3 dp at density 2.625 is 7.875,
    // returned as 7.
    val metrics = Resources.getSystem().displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), metrics).toInt()
}

/**
 * 加载插页广告
 *
 * @param isMarker 是否进行市场判断
 * @param callback 广告关闭后的回调
 */
fun Activity.loadInter(isMarker: Boolean = true, callback: (() -> Unit)? = null) {
    // Passing isMarker = false skips the ProxyApi.isMarker check, leaving only isAppSwitch. Every
    // non-ad branch invokes the callback immediately.
    if (!isMarker || ProxyApi.isMarker()) {
        if (ProxyApi.isAppSwitch()) {
            // On the ad path the callback runs only from onAdClose.
            AdLoad.loadV(this, ProxyApi.getAppLuck(ProxyApi.LUCK_INTER), false, object : AdCallback() {
                override fun onAdClose() {
                    callback?.invoke()
                }
            })
        } else {
            callback?.invoke()
        }
    } else {
        callback?.invoke()
    }
}

/**
 * 加载原生广告
 *
 * @param adRoot 广告容器
 * @param closeIv 关闭按钮ID
 */
fun Activity.loadNative(adRoot: ViewGroup, closeIv: Int = 0) {
    // Nothing is reported back, and nothing happens when either flag is off.
    if (ProxyApi.isAppSwitch() && ProxyApi.isMarker()) {
        // closeIv defaults to 0 and is handed to AdLoad.loadN as is.
        AdLoad.loadN(this, ProxyApi.getAppLuck(ProxyApi.LUCK_NATIVE), adRoot, false, closeIv)
    }
}

/**
 * 加载激励视频
 */
fun Activity.loadReward(callback: (() -> Unit)? = null) {
    // Both flags are required here, with no way to skip the marker check as loadInter allows.
    if (ProxyApi.isAppSwitch() && ProxyApi.isMarker()) {
        AdLoad.loadV(this, ProxyApi.getAppLuck(ProxyApi.LUCK_REWARD), false, object : AdCallback() {
            override fun onAdClose() {
                callback?.invoke()
            }
        })
    } else {
        callback?.invoke()
    }
}

/**
 * 加载全屏广告
 *
 * @param callback 广告关闭后的回调
 */
fun Activity.loadFull(callback: (() -> Unit)? = null) {
    // Same gating and callback flow as loadReward, using the LUCK_FULL slot.
    if (ProxyApi.isAppSwitch() && ProxyApi.isMarker()) {
        AdLoad.loadV(this,
            ProxyApi.getAppLuck(ProxyApi.LUCK_FULL), false, object : AdCallback() {
                override fun onAdClose() {
                    callback?.invoke()
                }
            })
    } else {
        callback?.invoke()
    }
}

// Constants
val APP_SOURCE = HexDecryptUtils.decrypt(byteArrayOf(), 199)

/**
 * isAgree and setAgree decode their own keys rather than reading IS_AGREE.
 */
val IS_AGREE = StringDecoder.decrypt(byteArrayOf(), 220)

val AGREE_URL = StringDecoder.decrypt(byteArrayOf(), 91)

val AGREE_TITLE = HexDecryptUtils.decrypt(byteArrayOf(), 47)

val AGREE_TYPE = StringDecoder.decrypt(byteArrayOf(), 116)

val AGREEMENT_PRIVACY = StringDecoder.decrypt(byteArrayOf(), 66)

val AGREEMENT_USER = StringDecoder.decrypt(byteArrayOf(), 113)

val AGREEMENT_SDK_LIST = StringDecoder.decrypt(byteArrayOf(), 235)

val AGREEMENT_DETAILED_LIST = StringDecoder.decrypt(byteArrayOf(), 237)

val BEIAN_URL = StringDecoder.decrypt(byteArrayOf(), 163)
