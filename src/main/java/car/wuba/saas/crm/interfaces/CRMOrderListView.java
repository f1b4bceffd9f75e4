/*
 * Order list screen contract: it exposes its pull-to-refresh list and host activity, and shows
 * error, empty or loading states.
 */
package car.wuba.saas.crm.interfaces;

import android.app.Activity;

import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshRecyclerView;

public interface CRMOrderListView {

    void showErrorView(String errMsg);

    void showLoadingView(boolean isLoadingDialog,String errMsg);

    void showNodataView(String errMsg);
    Activity getContext();
    PullToRefreshRecyclerView getRecyclerView();
}
