package car.wuba.saas.clue.presenter;

import car.wuba.saas.baseRes.BasePresenter;

/**
 * 我的优惠券-逻辑处理类
 *
 */
public class CouponPresenter extends BasePresenter<Void> {

}
