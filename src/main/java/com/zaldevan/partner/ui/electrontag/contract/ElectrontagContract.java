/*
 * Requests the Electrontag list, with a success callback carrying a list of ElectrontagBean and a
 * failure callback with no data.
 */
package com.zaldevan.partner.ui.electrontag.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.electrontag.bean.ElectrontagBean;

import java.util.List;

public interface ElectrontagContract {
    interface Presenter extends BasePresenter{

         void getElectrontagList();
    }
    interface View extends BaseView{
        void getElectrontagListSuccess(List<ElectrontagBean> tagList);
        void getElectrontagListFail();
    }
}
