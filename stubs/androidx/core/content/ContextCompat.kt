// Stand-in for androidx.core's ContextCompat (an AAR whose classes the app would need at compile
// time): the permission check, answered by the context for this process.
package androidx.core.content

import android.content.Context
import android.os.Process

object ContextCompat {
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int =
        context.checkPermission(permission, Process.myPid(), Process.myUid())
}
