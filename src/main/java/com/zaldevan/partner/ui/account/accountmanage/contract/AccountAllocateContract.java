/*
 * Declares the View and Presenter for assigning inspector areas to sub users. The Presenter loads
 * allocation info and adds or removes areas for a sub user. The View gets the loaded
 * AccountAllocateListBean, one success callback per change, and a single failure callback with no
 * details.
 */
package com.zaldevan.partner.ui.account.accountmanage.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;
import com.zaldevan.partner.ui.account.accountmanage.bean.AccountAllocateListBean;

import java.util.List;

public interface AccountAllocateContract {
    interface View extends BaseView {
        void onApiFailed();

        void getAllocateInfoSuccess(AccountAllocateListBean accountAllocateListBean);

        void addInspectorAreaSuccess();

        void delectInspectorAreaSuccess();
    }

    interface Presenter extends BasePresenter {
        void getAllocateInfo();

        void delectInspectorArea(int subUserId,int accessCityId);

        /**
         * accessCityIds is a raw List, so its element type is unchecked; removal takes a single
         * int city id, while adding takes a list.
         */
        void addInspectorArea(int subUserId, List accessCityIds);
    }
}
