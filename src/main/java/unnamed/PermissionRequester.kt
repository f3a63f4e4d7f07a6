/*
 * Asks for runtime permissions and emits one Permission per requested name, then completes.
 * Permissions already held are emitted first as granted. The rest are asked for through a headless
 * platform fragment that is added to the activity, and when the system answers, the fragment
 * removes itself and hands the results back in request order.
 */
package unnamed

import android.app.Activity
import android.app.Fragment
import android.content.pm.PackageManager
import io.reactivex.rxjava3.core.Observable

/** The answer for one permission. */
class Permission(val granted: Boolean)

/**
 * 申请权限：已授予的直接返回，其余向系统申请，按申请顺序逐个返回结果
 */
class PermissionRequester(private val activity: Activity) {

    fun requestEach(vararg permissions: String): Observable<Permission> = Observable.create { emitter ->
        val missing = permissions.filterNot { it.isSinglePermissionGranted() }
        // With three names of which one is held, one true is emitted now and two results follow
        // after the system answers.
        repeat(permissions.size - missing.size) { emitter.onNext(Permission(true)) }
        // When nothing is missing, the stream completes at once and no fragment or system request
        // is made.
        if (missing.isEmpty()) {
            emitter.onComplete()
            return@create
        }
        val fragment = RequestFragment()
        // The callback is set before the request so that it is in place when the answer arrives; a
        // result missing at an index, as on a cancelled request, is emitted as refused.
        fragment.onResult = { results ->
            // 申请被取消时结果为空，按拒绝处理
            missing.indices.forEach { emitter.onNext(Permission(results.getOrNull(it) == PackageManager.PERMISSION_GRANTED)) }
            emitter.onComplete()
        }
        // commitNow attaches the fragment synchronously; a platform fragment not yet attached to
        // its activity throws IllegalStateException from requestPermissions.
        activity.fragmentManager.beginTransaction().add(fragment, TAG).commitNow()
        // The array keeps the order of missing, so result index i belongs to missing[i].
        fragment.requestPermissions(missing.toTypedArray(), REQUEST_CODE)
    }

    /** Headless fragment that receives the system's answer. */
    @Suppress("DEPRECATION")
    class RequestFragment : Fragment() {
        var onResult: ((IntArray) -> Unit)? = null

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // commitAllowingStateLoss lets the removal go through even if the activity's state was
            // already saved.
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            onResult?.invoke(grantResults)
        }
    }

    private companion object {
        const val TAG = "permission_requester"
        const val REQUEST_CODE = 42
    }
}
