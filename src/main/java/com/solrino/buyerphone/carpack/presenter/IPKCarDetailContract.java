/*
 * MVP contract for a package car detail screen: the presenter fetches details from a parameter map
 * and reports back through the view.
 */
package com.solrino.buyerphone.carpack.presenter;

import com.solrino.buyerphone.carpack.bean.PKSingleCarBean;

import java.util.Map;

public interface IPKCarDetailContract {
    interface Presenter{
        void cancelRequest();

        void getCarDetail(Map<String, String> params);
    }

    interface View{
        /**
         * 显示进度滚动条
         */
        void showPGDialog();

        /**
         * 取消进度滚动条
         */
        void dismissPGDialog();

        boolean isActive();

        /**
         * 数据请求成功
         * @param respSingleCarBean
         */
        void reqSuccess(PKSingleCarBean respSingleCarBean);

        /**
         * Failure carries no error details, unlike reqSuccess.
         */
        void reqFailure();

    }
}
