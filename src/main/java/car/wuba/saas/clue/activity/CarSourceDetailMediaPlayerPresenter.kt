/*
 * Refreshes the media player view's progress once a second, tied to the host lifecycle: ON_CREATE
 * starts a main-thread timer that passes a shared mm:ss formatter to updateProgress, and
 * ON_DESTROY clears needPlay to stop the timer and unregisters this observer.
 */
package car.wuba.saas.clue.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import car.wuba.saas.baseRes.BasePresenter
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class CarSourceDetailMediaPlayerPresenter : BasePresenter<ICarSourceDetailMediaPlayerView>(), LifecycleObserver{

    // 更新进度
    var needPlay = true
    private val mFormatter: SimpleDateFormat by lazy {
        SimpleDateFormat("mm:ss")

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onLifecycleChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        // The first tick comes one second after ON_CREATE, and takeWhile checks needPlay on each
        // tick, so the timer ends at the first tick after needPlay is false.
        Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .takeWhile { return@takeWhile needPlay }
                .subscribe {
                    view.updateProgress(mFormatter)
                }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner : LifecycleOwner) {
        needPlay = false
        owner.lifecycle.removeObserver(this)
    }
}
