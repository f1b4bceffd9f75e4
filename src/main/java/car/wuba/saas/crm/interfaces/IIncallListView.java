/*
 * Incoming-call list contract: paged items are set or appended, setHasNext tells the list whether
 * more pages exist, and header counts, consumer count text and load status are pushed in
 * separately.
 */
package car.wuba.saas.crm.interfaces;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.crm.model.CRMIncallCountBean;
import car.wuba.saas.crm.model.IncallDatasNew;

import java.util.List;

public interface IIncallListView extends BaseView{
    void updateList(List<IncallDatasNew.RespDataBean.CurrentListBean> list);
    void appendList(List<IncallDatasNew.RespDataBean.CurrentListBean> list);
    void cancelRefresh();
    void showErrorMsg(String errMsg);
    void setOnBusy(boolean onBusy);
    void setHasNext(boolean hasNext);
    void setPhoneConsumerCountDesc(IncallDatasNew datasNew);
    void updataIncallCount(String result);
    void showIncallHeaderData(CRMIncallCountBean.RespDataBean data);
    /**
     * statusType is an int code for the state of the load view.
     */
    void updateLoadViewStatus(int statusType);
    RecyclerView getRecyclerView();
}
