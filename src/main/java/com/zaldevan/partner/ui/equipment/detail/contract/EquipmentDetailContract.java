/*
 * Declares the contract between an equipment detail screen's view and its presenter: the presenter
 * takes a bill code to load items or a pay id to pay, and the view receives a total price with
 * items, a refresh-finished signal and the paid id.
 */
package com.zaldevan.partner.ui.equipment.detail.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.equipment.bean.EquipmentItemBean;
import com.zaldevan.partner.widget.XTipDialog;

import java.util.List;

public interface EquipmentDetailContract {

    interface View extends BaseView {

        void showEquipmentDetailData(Double totalPrice, List<EquipmentItemBean> list);

        void refreshEquipmentDetailFinish();

        void payEquipmentSuccess(String payId);

    }

    interface Presenter extends BasePresenter {

        void requestEquipmentDetailList(String billCode);

        /**
         * The caller supplies the XTipDialog, so the implementation works with a dialog instance
         * handed to it.
         */
        void requestEquipmentPay(String payId, XTipDialog xLoadingDialog);

    }

}
