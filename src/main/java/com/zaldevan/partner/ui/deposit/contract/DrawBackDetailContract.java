/*
 * Requests a DrawBack detail for one followId, with a success callback carrying a
 * DrawBackDetailBean and a failure callback with no data.
 */
package com.zaldevan.partner.ui.deposit.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.deposit.bean.DrawBackDetailBean;

public interface DrawBackDetailContract {
    interface Presenter extends BasePresenter {
        void getDrawBackDetail(String followId);
    }

    interface View extends BaseView {
        void getDrawBackDetailSuccess(DrawBackDetailBean drawBackDetailBean);

        void getDrawBackDetailFail();
    }
}
