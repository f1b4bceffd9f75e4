/*
 * Matched-customer screen contract where the presenter supplies the pull-to-refresh listener and
 * the ClientListAdapter, reads the info id, and drives the busy, refresh, error and back-dialog
 * states.
 */
package car.wuba.saas.crm.interfaces;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.crm.adapter.ClientListAdapter;
import car.wuba.saas.crm.model.ClientDataNew;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;

public interface MatCustomerActivityView extends BaseView{

    String getInfoId();
    void setUpdateListener(PullToRefreshBase.OnRefreshListener2<RecyclerView> updateListener);
    void setAdapter(ClientListAdapter mClientListAdapter);
    void showBackDialog(ClientDataNew.RespDataEntity infoBean);
    void isOnBusy(boolean isOnBusy);
    void cancelRefresh();
    void showErrorMsg(String errMsg);
}
