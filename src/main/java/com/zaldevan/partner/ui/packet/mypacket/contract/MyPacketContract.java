/*
 * Pairs a View, which receives a list of MyPacketBean and a separate finish signal, with a
 * Presenter that requests that list by an int type and an int start value.
 */
package com.zaldevan.partner.ui.packet.mypacket.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.packet.mypacket.bean.MyPacketBean;

import java.util.List;

public interface MyPacketContract {
    interface View extends BaseView {
        void getMyPacketListSuccess(List<MyPacketBean> dataList);

        void loadDataFinish();
    }

    interface Presenter extends BasePresenter {
        void getMyPacketList(int type, int start);
    }

}
