/*
 * Has the same methods as CarManagerShowingView without extending BaseView: loading, empty,
 * network-error and data states around a PullToRefreshListView, plus a days string and the
 * getDaysView and getPushView TextViews.
 */
package car.wuba.saas.olpost.interfaces;

import android.view.View;
import android.widget.TextView;

import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

public interface CSTGCCAllCarShowingView {

    int getType();
    int getCateId();

    void showLoadingView(boolean isloading, String loadMsg);

    void showNoDataView(View view);

    void showNetErrorView(String message);

    PullToRefreshListView getRefreshView();

    void showDataView();

    void updateDays(String days);

    TextView getDaysView();

    TextView getPushView();
}
