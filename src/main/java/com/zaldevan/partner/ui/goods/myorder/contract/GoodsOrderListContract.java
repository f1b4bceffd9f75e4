/*
 * Declares a single-request contract for an order list: the presenter fetches with a boolean flag,
 * and the view gets either a list of orders or an error string.
 */
package com.zaldevan.partner.ui.goods.myorder.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.goods.orderdetail.bean.GoodsOrderBean;

import java.util.List;

public interface GoodsOrderListContract {

    interface View extends BaseView{

        /**
         * Success and failure both carry the same boolean as the request.
         */
        void getGoodsOrderListSuccess(List<GoodsOrderBean> data, boolean b);
        void getGoodsOrderListFail(String error, boolean b);


    }

    interface Presenter extends BasePresenter{

        void getGoodsOrderList(boolean b);
    }
}
