/*
 * Declares the View and Presenter for reflux orders. The Presenter requests the package list, one
 * package's info by a String parameter, and a commit of goods to a given URL and store id. The
 * View receives each result in one finish callback with a success flag or messages, and the commit
 * callback also gets an XTipDialog back.
 */
package com.zaldevan.partner.ui.backflow.floworder.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.backflow.bean.BackFlowOrderBean;
import com.zaldevan.partner.ui.backflow.bean.BackFlowPackageBean;
import com.zaldevan.partner.widget.XTipDialog;

import java.util.List;

public interface BackFlowOrderContract {
    interface View extends BaseView {

        void requestRefluxPackageListFinish(boolean isSuccess, List<BackFlowPackageBean> packages, String errorMessage);

        void requestRefluxPackageInfoFinish(boolean isSuccess,BackFlowOrderBean order,String errorMessage);

        void requestRefluxOrReserveCommitFinish(XTipDialog xTipDialog,boolean isBackFlow,String successMessage,String errorMessage);
    }

    interface Presenter extends BasePresenter {

        void requestRefluxPackageList();

        void requestRefluxPackageInfo(String parameter);

        /**
         * A single commit method takes the target url, and its View callback carries an isBackFlow
         * flag along with the success and error messages.
         */
        void requestRefluxOrReserveCommit(XTipDialog xTipDialog,String url, List<String> goodList, String inventoryStoreId);
    }
}
