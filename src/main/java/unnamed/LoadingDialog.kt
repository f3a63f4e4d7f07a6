/*
 * A dialog whose only content is a progress spinner; it cannot be cancelled, so only a dismiss
 * call closes it.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar

/**
 * 加载中弹窗
 * @param type 弹窗样式编号，目前各样式都只显示进度圈
 */
class LoadingDialog(activity: Activity, type: Int) : Dialog(activity) {
    init {
        setContentView(ProgressBar(activity))
        setCancelable(false)
    }
}
