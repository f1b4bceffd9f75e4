/*
 * Pairs a View with a Presenter that updates the user's address from one string and fetches a list
 * of cities. The View receives a success signal for the update and a list of CityBean for the
 * fetch.
 */
package com.zaldevan.partner.ui.profile.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.register.view.CityBean;
import com.zaldevan.partner.widget.XTipDialog;

import java.util.List;

public interface PersonalAddressContract {
    interface View extends BaseView {
        //更新地址成功
        void updateUserAddressSuccess();
        //获取城市列表成功
        void getCityListSuccess(List<CityBean> cityBeanList);
    }

    interface Presenter extends BasePresenter {
        void updateUserAddress(String address, XTipDialog tipDialog);
        void getCityList();
    }
}
