/*
 * Paged follow-up list contract: updateList is for a fresh load, appendList is for the next page,
 * and cancelRefresh ends the pull gesture.
 */
package car.wuba.saas.crm.interfaces;

import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.crm.model.FollowListBean;

import java.util.List;

public interface CRMFollowListView extends BaseView{
    void updateList(List<FollowListBean.FollowItemBean> followList);

    void appendList(List<FollowListBean.FollowItemBean> followList);

    void showErrorMsg(String msg);

    void setOnBusy(boolean onBusy);

    void cancelRefresh();
}
