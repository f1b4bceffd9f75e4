package air.com.wuba.cardealertong.car.android.presenter.user;

import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;

/**
 * 我的优惠券
 *
 */
public class CouponPresenter extends BasePresenter<Void> {
}
