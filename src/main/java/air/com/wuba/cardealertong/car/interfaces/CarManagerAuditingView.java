/*
 * Exposes a pull-to-refresh list for items under audit and switches it between data, empty, error
 * and loading states.
 */
package air.com.wuba.cardealertong.car.interfaces;

import android.view.View;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

public interface CarManagerAuditingView extends BaseView {


    PullToRefreshListView getRefreshView();

    void showDataView();

    /**
     * The caller passes the empty-state view to show.
     */
    void showNoDataView(View view);

    void showNetErrorView(String errorMsg);

    void showLoadingView(boolean isShow,String errorMsg);

}
