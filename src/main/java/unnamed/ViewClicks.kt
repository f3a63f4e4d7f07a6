/*
 * Each subscription replaces the view's single click listener, so only the latest subscriber gets
 * clicks; disposing sets the listener to null.
 */
package unnamed

import android.view.View
import io.reactivex.rxjava3.core.Observable

/**
 * View 的点击事件流，取消订阅时移除监听
 */
fun View.clicks(): Observable<Unit> = Observable.create { emitter ->
    setOnClickListener { emitter.onNext(Unit) }
    emitter.setCancellable { setOnClickListener(null) }
}
