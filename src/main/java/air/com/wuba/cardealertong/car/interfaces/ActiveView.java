/*
 * Defines how a list screen switches between data, empty, no-network, error and loading states,
 * and exposes its pull-to-refresh list.
 */
package air.com.wuba.cardealertong.car.interfaces;

import android.widget.BaseAdapter;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

public interface ActiveView extends BaseView {


    void showDataView(BaseAdapter adapter);
    void showNoDataView();
    void showNoNetView();
    void showNetErroView(String errorValue);
    void showLoadingView(boolean isShow);

    PullToRefreshListView getRefreshListView();
}
