/*
 * Main-thread dispatch that compares the current looper with the main looper.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper

object UiThreadHelper {
    /**
     * 在主线程执行 block：已在主线程时立即执行
     */
    fun runOnUiThread(context: Context, block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            // A new Handler is made per call, and the posted block runs after the caller returns,
            // in posting order.
            Handler(context.mainLooper).post(block)
        }
    }
}
