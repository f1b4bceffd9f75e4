/*
 * Pairs a View with a Presenter for registering by phone, password, code and city, and for
 * fetching the CityBean list. Each request has a success and a failure callback that passes an
 * error message. The View also exposes an Android Context.
 */
package com.zaldevan.partner.ui.register.contract;

import android.content.Context;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.register.view.CityBean;
import com.zaldevan.partner.widget.XTipDialog;

import java.util.List;

public interface RegisterContract {
    interface View extends BaseView {
        Context getContext();
        void registerSuccess();
        void registerFail(String errMsg);
        //获取城市列表成功
        void getCityListSuccess(List<CityBean> cityBeanList);
        //获取城市列表失败
        void getCityListFail(String errMsg);
    }

    interface Presenter extends BasePresenter {
        void register(String phone, String password, String code,String city,XTipDialog xTipDialog);
        void getCityList();
    }
}
