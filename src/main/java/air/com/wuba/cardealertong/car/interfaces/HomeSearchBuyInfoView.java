/*
 * Search result list for buy info, exposing its list, its adapter, the coupon price and ReDeem
 * code strings, and a loading call.
 */
package air.com.wuba.cardealertong.car.interfaces;

import air.com.wuba.cardealertong.car.android.view.common.adapter.HomeSearchBuyInfoAdapter;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

public interface HomeSearchBuyInfoView extends BaseView{

    PullToRefreshListView getListView();

    HomeSearchBuyInfoAdapter getAdapter();

    String getCouponPrice();
    String getReDeemCode();
    
    public void showLoading(boolean isFirst);
}
