/*
 * Home screen view, independent of BaseView. It refreshes its list adapters from a HomeActiveBean,
 * shows unread and dot markers, updates counters, handles network-error and loading states, and
 * exposes its list and banner.
 */
package air.com.wuba.cardealertong.car.interfaces;

import air.com.wuba.cardealertong.car.android.model.bean.HomeActiveBean;
import air.com.wuba.cardealertong.car.android.widgets.banner.Banner;
import air.com.wuba.cardealertong.car.android.widgets.banner.BannerEntity;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public interface HomePageView  {

    void updateAdapters(HomeActiveBean data);

    void updateUnReadMessage(boolean isHasUnread);

    /**
     * The three counts arrive as ready-made strings, so any formatting happens in the caller.
     */
    void updateCounts(String itWidget, String mineWidget, String carClue);

    void netErrorView();

    void showLoading(boolean isShow);

    PullToRefreshListView getListView();

    void updatePot(boolean isShow);

    Banner getBannerView();
    /**
     * Replaces the banner content with the given list of BannerEntity items.
     */
    void updateBanners(ArrayList<BannerEntity> bean);
}
