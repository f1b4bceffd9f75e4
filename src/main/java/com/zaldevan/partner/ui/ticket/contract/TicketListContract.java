/*
 * Pairs a View with a Presenter that requests tickets by an int type. The showPublic flag passed
 * in appears again on the success callback, which carries an ArrayList of TicketItemBean, and on
 * the failure callback.
 */
package com.zaldevan.partner.ui.ticket.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.ticket.bean.TicketItemBean;

import java.util.ArrayList;

public interface TicketListContract {
    interface View extends BaseView {
        void getTicketListSuccess(ArrayList<TicketItemBean> ticketItemBeans,boolean showPublic);
        void getTicketListFail(String codeMsg, boolean showPublic);

    }

    interface Presenter extends BasePresenter {
        void requestTicketsOrderForType(int type,boolean showPublic);
    }
}
