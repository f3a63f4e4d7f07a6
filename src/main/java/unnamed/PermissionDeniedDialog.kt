/*
 * Tells the user that a permission was refused and offers two buttons: one opens this app's page
 * in system settings, the other closes the dialog.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.dalvarix.callshow.ringtones.R

/**
 * 权限被拒绝提示，可前往应用设置页
 * @param apiF 调用方传入的弹窗参数
 */
class PermissionDeniedDialog(activity: Activity, apiF: Int) : AlertDialog(activity) {
    init {
        setMessage(activity.getString(R.string.permission_denied))
        // A package: URI with this app's package name makes the settings action show this app's
        // details page.
        setButton(BUTTON_POSITIVE, activity.getString(R.string.open_settings)) { _, _ ->
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
        }
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.cancel)) { _, _ -> dismiss() }
    }
}
