package car.wuba.saas.crm.iview;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.crm.adapter.MatCustomerAdapter;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;

/** A car's matched customers (MatCustomerActivity) as its presenter sees it. */
public interface MatCustomerView extends BaseView {

    String getInfoId();

    void setAdapter(MatCustomerAdapter adapter);

    void setOnRefreshListener(PullToRefreshBase.OnRefreshListener2<RecyclerView> onRefreshListener2);

    void setBusy(boolean b);

    void cancelRefresh();

    void showErrorMsg(String toastMsg);
}
