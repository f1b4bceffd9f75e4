/*
 * Pairs a View with a Presenter for three ticket requests, each keyed by an order id: details,
 * CommRecord entries and acceptance. Details arrive as a DetailHeaderBean and records as an
 * ArrayList of DetailRecordCommBean. The showPublic flag given to the record request appears again
 * on both record callbacks.
 */
package com.zaldevan.partner.ui.ticket.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.ticket.bean.DetailHeaderBean;
import com.zaldevan.partner.ui.ticket.bean.DetailRecordCommBean;

import java.util.ArrayList;

public interface TicketDetailsContract {
    interface View extends BaseView {

        void getTicketDetailSuccess(DetailHeaderBean detailHeaderBean);

        void getTicketDetailFail(String errorMsg);

        void getTicketCommRecordSuccess( ArrayList<DetailRecordCommBean> detailRecordCommBeans,boolean showPublic);

        void getTicketCommRecordFail(String errorMsg,boolean showPublic);

        /**
         * Has no failure counterpart, unlike the detail and record callbacks.
         */
        void acceptTicketSuccess();

    }

    interface Presenter extends BasePresenter {

        void requestTicketsDetail(String orderId);

        void requestTicketsCommRecord(String orderId,boolean showPublic);

        void requestAcceptTicketPrecept(String orderId);
    }
}
