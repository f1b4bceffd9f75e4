/*
 * Pairs a view that takes manager-list data and separate load-more and refresh finish signals with
 * a presenter that pages the list.
 */
package com.zaldevan.partner.ui.equipment.managerlist.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.equipment.managerlist.bean.EquipmentManagerListBean;

import java.util.List;

public interface EquipmentManagerListContract {

    interface View extends BaseView {

        void showEquipmentManagerListData(List<EquipmentManagerListBean> list);

        void loadMoreEquipmentManagerListFinish();

        void refreshEquipmentManagerListFinish();

    }

    interface Presenter extends BasePresenter {

        /**
         * Both arguments are plain ints; the interface sets no range for the page number or for
         * times.
         */
        void requestEquipmentManagerList(int currentPage, int times);

    }

}
