package air.com.wuba.cardealertong.car.android.presenter;

/**
 * Presenter base of the app's screens: holds its view weakly (attach, get, detach) as the
 * shared base does.
 */
public class BasePresenter<V> extends car.wuba.saas.baseRes.BasePresenter<V> {
}
