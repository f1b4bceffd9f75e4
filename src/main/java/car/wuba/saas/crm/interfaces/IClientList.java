/*
 * Client list screen contract fed by paged ClientDataV2 loads, a header count bean and filter
 * options, and it reports the chosen filters back through getCurFilter. It also handles the end of
 * a refresh, the busy state, the assignment mode and a total-count toast.
 */
package car.wuba.saas.crm.interfaces;

import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.crm.model.CRMClientCountBean;
import car.wuba.saas.crm.model.ClientDataV2;
import car.wuba.saas.crm.model.ClientListFilterBean;

import java.util.List;

public interface IClientList extends BaseView {

    void updateList(ClientDataV2 data);

    void appendList(ClientDataV2 data);

    void deleteClient(ClientDataV2.Page page);

    void showErrorMsg(String errMsg);

    void getHeaderData(CRMClientCountBean bean);

    void getFilterData(ClientListFilterBean bean);

    void setOnBusy(boolean onBusy);

    void cancelRefresh();

    List<ClientListFilterBean.FilterDataBean> getCurFilter();

    void switchAssign(boolean isSwitchAssign);

    void toastClientTotalCount();
}
