/*
 * Ties a goods list view to its presenter: the presenter fetches goods, submits an order for one
 * good id, and hands back cached-style user info, while the view gets list and order results split
 * into success and failure callbacks.
 */
package com.zaldevan.partner.ui.goods.list.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.account.accountaddmain.bean.SimpleUserInfo;
import com.zaldevan.partner.ui.goods.list.bean.GoodsDetailsBean;
import com.zaldevan.partner.ui.goods.orderdetail.bean.GoodsOrderBean;
import com.zaldevan.partner.widget.XTipDialog;

import java.util.List;

public interface GoodsManagerContract {

    interface Presenter extends BasePresenter {
        /**
         * The unnamed boolean matches the boolean on both list result callbacks, so an
         * implementation can pass one request's flag through to its result.
         */
        void getGoodsList(boolean b);

        void submitGoodsListOrder(int goodId, XTipDialog tips);

        /**
         * Unlike the other presenter methods here, this returns its value directly instead of
         * through a View callback.
         */
        SimpleUserInfo getSimpleUserInfo();
    }

    interface View extends BaseView {
        void getGoodsListSuccess(List<GoodsDetailsBean> data, boolean b);

        void getGoodsListFail(String error, boolean b);

        void submitGoodsOrderSuccess(GoodsOrderBean data);

        void submitGoodsOrderFail(String message);

    }

}
