/*
 * A paged coupon list request, with callbacks for an ArrayList of coupons or a failure message.
 */
package com.zaldevan.partner.ui.coupon.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.coupon.bean.CouponListBean;

import java.util.ArrayList;

public interface DiscountCouponListContract {
    interface Presenter extends BasePresenter {
        /**
         * This request takes no car id, only the isLoadMore flag that both callbacks repeat.
         */
        void getCouponList(boolean isLoadMore);

    }

    interface View extends BaseView {

        void getCouponListSuccess(ArrayList<CouponListBean> couponListBeanList, boolean isLoadMore);

        void getCouponListFail(String message, boolean isLoadMore);

    }
}
