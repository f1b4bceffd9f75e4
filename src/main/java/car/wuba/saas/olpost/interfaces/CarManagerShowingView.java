/*
 * Extends BaseView with CarManagerAuditingView's loading, empty, network-error and data states
 * over a PullToRefreshListView. It adds a days string plus the getDaysView and getPushView
 * TextViews.
 */
package car.wuba.saas.olpost.interfaces;

import android.view.View;
import android.widget.TextView;

import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

public interface CarManagerShowingView extends BaseView {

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
