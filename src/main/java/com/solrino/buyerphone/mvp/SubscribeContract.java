package com.solrino.buyerphone.mvp;

import com.solrino.buyerphone.pojo.SubscribeCarBean;
import com.evnero.personalmodule.bean.PersonalBuyerInfoBean;

import java.util.ArrayList;

/**
 * 车辆订阅页：页面与其 presenter
 */
public interface SubscribeContract {

    interface View {
        void showDialog();

        void dismissDialog();

        void showToast(String msg);

        void showErrorView();

        void showEmptyView();

        void showSubscribeList(ArrayList<SubscribeCarBean.SubscribeListBean> list, PersonalBuyerInfoBean buyerInfo);

        void resumeData();
    }

    interface Presenter {
        /** 去订阅：打开订阅条件页 */
        void addSubscribe();

        /** 取回订阅列表 */
        void loadSubscribeList();

        /** 订阅卡片上的删除：删去该订阅 */
        void handleItemAction(Integer id);

        /** 一辆车的关注状态变了：改列表里的这辆车 */
        void changeAttention(String carId, boolean attention);
    }
}
