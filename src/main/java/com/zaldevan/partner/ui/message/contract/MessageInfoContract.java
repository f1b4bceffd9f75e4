/*
 * Links a message list view and presenter, with one request that carries an isRefresh flag through
 * to both success and failure.
 */
package com.zaldevan.partner.ui.message.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.message.bean.MessageListBean;

public interface MessageInfoContract {
    interface Presenter extends BasePresenter {

        /**
         * The same isRefresh value appears on both result callbacks, letting the view tell a
         * refresh from a further load.
         */
        void getMessageList(boolean isRefresh);
    }

    interface View extends BaseView {
        void getMessageListSuccess(MessageListBean data, boolean isRefresh);

        void getMessageListFail(String message, boolean isRefresh);
    }
}
