/*
 * A BaseView for a pull-to-refresh list that shows a loading state with a message, or an empty,
 * network-error or data state. It reports its type and category id.
 */
package car.wuba.saas.olpost.interfaces;

import android.view.View;

import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

public interface CarManagerAuditingView extends BaseView{

    int getType();
    int getCateId();

    void showLoadingView(boolean isloading, String loadMsg);

    void showNoDataView(View view);

    void showNetErrorView(String message);

    PullToRefreshListView getRefreshView();

    void showDataView();
}
