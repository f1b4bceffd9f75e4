/*
 * Requests usable coupons for one carId, with list and failure callbacks.
 */
package com.zaldevan.partner.ui.coupon.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.coupon.bean.CouponListBean;

import java.util.ArrayList;

/**
 * 优惠券管理模块：
 * 1.优惠券可使用列表
 */

public interface CouponUsableContract {
    interface Presenter extends BasePresenter {
        /**
         * isLoadMore is passed back in both callbacks, so the request mode can travel with the
         * outcome.
         */
        void getCouponUsableList(String carId, boolean isLoadMore);
    }

    interface View extends BaseView {
        void getCouponListSuccess(ArrayList<CouponListBean> couponListBeanList, boolean isLoadMore);

        void getCouponListFail(String message, boolean isLoadMore);
    }
}
