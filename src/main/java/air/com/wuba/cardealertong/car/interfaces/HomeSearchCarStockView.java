/*
 * Exposes the pull-to-refresh list and HomeSearchCarStockAdapter of the car-stock search results.
 */
package air.com.wuba.cardealertong.car.interfaces;

import air.com.wuba.cardealertong.car.android.view.common.adapter.HomeSearchCarStockAdapter;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

public interface HomeSearchCarStockView extends BaseView {

    PullToRefreshListView getListView();

    HomeSearchCarStockAdapter getAdapter();
}
