/*
 * Gives callers the purchase clue list widget and its adapter, on top of the BaseView contract.
 */
package air.com.wuba.cardealertong.car.interfaces;

import air.com.wuba.cardealertong.car.android.view.common.adapter.HomeSearchPurchaseCarClueAdapter;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

/**
 * 收车
 */
public interface HomeSearchPurchaseCarView extends  BaseView {
    PullToRefreshListView getListView();
    HomeSearchPurchaseCarClueAdapter getAdapter();
}
