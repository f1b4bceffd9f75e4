/*
 * Pairs a presenter and a view for an electronic contract page: the presenter requests contract
 * details, signing, cancellation or a download, and the view receives each outcome through its own
 * success or failure method.
 */
package com.zaldevan.partner.ui.webview.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.electrontag.bean.ElectrontagBean;
import com.zaldevan.partner.widget.XTipDialog;

public interface WebViewContract {

    interface View extends BaseView {
        //获取合同信息成功
        void getContractDetailSuccess(ElectrontagBean electrontagBean);

        //签署合同成功,返回合同url
        void signContractSuccess(Object url);

        //签署合同失败
        void signContractFaild();

        //撤销合同预览成功
        void cancelContractSuccess();

        //下载合同成功
        void getDownloadContractSuccess(String url);

        //下载合同失败
        void getDownloadContractFaild();

    }

    /**
     * Download takes a URL and a tip dialog rather than a contract id.
     */
    interface Presenter extends BasePresenter {
        //获取合同信息
        void getContractDetail(final String eleId);

        //签署合同
        void signContract(String eleId);

        //撤销电子合同签署
        void cancelContract(String eleId);

        //下载电子合同
        void getDownloadContract(XTipDialog xTipDialog, String url);
    }
}
