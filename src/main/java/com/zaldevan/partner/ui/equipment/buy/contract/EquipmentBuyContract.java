/*
 * Covers equipment purchase: loading the equipment that can be chosen and prepaying for a chosen
 * list, with callbacks for the list and for prepay success.
 */
package com.zaldevan.partner.ui.equipment.buy.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.equipment.bean.EquipmentItemBean;
import com.zaldevan.partner.widget.XTipDialog;

import java.util.List;

public interface EquipmentBuyContract {
    interface Presenter extends BasePresenter {
        void requestChooseBuyEquipment(XTipDialog loadingDialog);

        void requestEquipmentPrePay(List<EquipmentItemBean> equipmentData, XTipDialog loadingDialog);
    }

    interface View extends BaseView {
        void showChooseBuyEquipmentList(List<EquipmentItemBean> equipmentList);

        /**
         * Prepay success carries one String, and neither request has a failure callback.
         */
        void prePaySuccess(String data);
    }
}
