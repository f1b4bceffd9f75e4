package air.com.wuba.cardealertong.car.android.view;

import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;

/**
 * Activity base of the app's screens: creates its presenter in onCreate and attaches itself as
 * the presenter's view, as the shared base does.
 */
public abstract class BaseActivity<P extends BasePresenter<V>, V> extends car.wuba.saas.baseRes.BaseActivity<P, V> {
}
