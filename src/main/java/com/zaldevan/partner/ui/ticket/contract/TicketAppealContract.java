/*
 * Pairs a View that refreshes one attachment's widgets and adds flexbox children with a Presenter
 * that opens file selection for an attachment id and submits a TicketAppealInfoBean. updateView
 * receives the Enclosure along with its TextView and two ImageViews. Any caller therefore hands
 * those Android widgets over directly, rather than an id the View looks up itself.
 */
package com.zaldevan.partner.ui.ticket.contract;

import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.ticket.bean.Enclosure;
import com.zaldevan.partner.ui.ticket.bean.TicketAppealInfoBean;

public interface TicketAppealContract {

    interface View extends BaseView {

        /**
         * 刷新view
         *
         * @param enclosure imageview的数据源（需要更改此数据源的值）
         * @param tv        该数据源所对用的textview
         * @param iv        该数据源所对应的imageview
         * @param delIv     该数据源所对应的imageview的删除控件
         */
        void updateView(Enclosure enclosure, TextView tv, ImageView iv, ImageView delIv);

        /**
         * 添加flexbox的子view
         */
        void addFlexboxChildView();
    }

    interface Presenter extends BasePresenter {

        /**
         * 启动相册选择文件
         *
         * @param id 用户选择为哪个附件选择文件
         */
        void openSelectEnclFile(int id);


        /**
         * Takes the whole appeal as one bean, and no View method here is named for its outcome.
         */
        void submitTicketInfo(TicketAppealInfoBean ticketAppealInfoBean);
    }
}
