package car.wuba.saas.crm.contract;

import car.wuba.saas.crm.model.ClientDatas;

import java.util.List;

/** The customer list (ClientListFragment) as its presenter sees it. */
public interface ClientListView {

    void updateList(List<ClientDatas.ClientBean> clientBeans);

    void appendList(List<ClientDatas.ClientBean> clientBeans);

    void deleteClient(ClientDatas.ClientBean bean);

    void toastClientTotalCount();

    void setOnBusy(boolean onBusy);

    void showErrorMsg(String msg);

    void cancelRefresh();
}
