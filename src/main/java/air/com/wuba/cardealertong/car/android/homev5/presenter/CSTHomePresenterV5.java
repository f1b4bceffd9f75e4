package air.com.wuba.cardealertong.car.android.homev5.presenter;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.home.callback.HomeNoticeHttp;
import air.com.wuba.cardealertong.car.android.home.callback.HomeTopCountHttp;
import air.com.wuba.cardealertong.car.android.home.callback.MainSubscriber;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeItemBean;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeURLBean;
import air.com.wuba.cardealertong.car.android.homev5.interfaces.HomePageViewV5;
import air.com.wuba.cardealertong.car.android.homev5.model.bean.HomeNoticeBean;
import air.com.wuba.cardealertong.car.android.homev5.model.bean.HomeTopCountBean;
import air.com.wuba.cardealertong.car.android.homev5.view.adapter.feed.FeedFragmentPagerAdapter;
import air.com.wuba.cardealertong.car.android.homev5.view.fragment.HomeFeedFragment;
import air.com.wuba.cardealertong.car.android.utils.SelectTypeUtils;
import air.com.wuba.cardealertong.common.model.config.ConfigUrl;
import air.com.wuba.cardealertong.common.utils.NetworkDetection;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.loading.VaryViewHelperController;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页 (later version): loads the home page's groups (clientCode page_home) for HomeFragmentV5. A
 * group with a thirdUrl fetches its data afterwards: the top counts (HOME_V2_TOP_COUNT) fill the
 * sticky count bar (on sale, failed links), the notices (HOME_V2_NOTICE) are kept in their group;
 * the feed group's functions (HOME_V2_FEED) are the feed tabs, one HomeFeedFragment each in the
 * feed pager. A pull, or the page shown again, loads again.
 */
public class CSTHomePresenterV5 extends BasePresenter<HomePageViewV5> {

    public VaryViewHelperController mVaryViewHelperController;

    private final Lifecycle lifecycle;
    private HomeItemBean[] functionData;
    private final List<HomeItemBean> thirdUrlItems = new ArrayList<>();
    private FeedFragmentPagerAdapter feedAdapter;

    public CSTHomePresenterV5(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void attachView() {
        HomePageViewV5 view = getView();
        mVaryViewHelperController = new VaryViewHelperController(view.getContainerLayout());
        feedAdapter = new FeedFragmentPagerAdapter(view.getFragment().getChildFragmentManager(),
                new ArrayList<HomeFeedFragment>());
        view.getFeedViewPager().setAdapter(feedAdapter);
        view.getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        getFunction();
    }

    public void refreshData() {
        getFunction();
    }

    /** Coming back to the page asks the groups' own data again (counts and notices change). */
    public void onHiddenChanged(boolean hidden) {
        if (!hidden && isAttached()) {
            for (HomeItemBean item : new ArrayList<>(thirdUrlItems)) {
                requestThirdUrl(item);
            }
        }
    }

    public void getFunction() {
        thirdUrlItems.clear();
        RxHttpClient.getInstance().rxGet(ConfigUrl.CAR_HOMEPAGE_FUNCTION, initParams(), HomeItemBean[].class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MainSubscriber(this));
    }

    public NetworkUtil getNetworkUtil() {
        return new NetworkUtil();
    }

    /** A group whose data comes from its thirdUrl: asked now, and again when the page is shown. */
    public void addThirdUrlItem(HomeItemBean item) {
        thirdUrlItems.add(item);
        requestThirdUrl(item);
    }

    public HomeItemBean[] getFunctionData() {
        return functionData;
    }

    /** The loaded groups; the feed group's functions become the feed pager's tabs. */
    public void setFunctionData(HomeItemBean[] items) {
        functionData = items;
        if (items == null || feedAdapter == null) {
            return;
        }
        for (HomeItemBean item : items) {
            if (item.getGroupType() == HomeItemBean.HOME_V2_FEED && item.getFunctionResources() != null) {
                feedAdapter.updateData(new ArrayList<HomeFunctionItemBean>(item.getFunctionResources()));
            }
        }
    }

    public void setTopCountData(HomeItemBean item, HomeTopCountBean bean) {
        if (!isAttached() || bean == null) {
            return;
        }
        getView().getStickLayout().setCounts(String.valueOf(bean.getOn_sale()), String.valueOf(bean.getFail_link()));
    }

    /** The bar keeps the counts it showed. */
    public void onTopCountError(HomeItemBean item) {
    }

    public void setNoticeData(HomeItemBean item, List<HomeNoticeBean> notices) {
        item.setNoticeBeans(notices);
    }

    public void onNoticeError(HomeItemBean item) {
        item.setNoticeBeans(new ArrayList<HomeNoticeBean>());
    }

    /** A group's thirdUrl names where its data comes from: "GET" asks by GET, any other type by POST. */
    private void requestThirdUrl(HomeItemBean item) {
        HomeURLBean header = item.getThirdUrl();
        if (!isAttached() || header == null || TextUtils.isEmpty(header.getType())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cateId", String.valueOf(SelectTypeUtils.getSelectType(getView().getViewContext())));
        String url = ConfigUrl.BASE_URL + header.getUrl();
        boolean get = "GET".equals(header.getType());
        if (item.getGroupType() == HomeItemBean.HOME_V2_TOP_COUNT) {
            (get ? RxHttpClient.getInstance().rxGet(url, params, HomeTopCountBean.class)
                    : RxHttpClient.getInstance().rxPost(url, params, HomeTopCountBean.class))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HomeTopCountHttp(this, item));
        } else if (item.getGroupType() == HomeItemBean.HOME_V2_NOTICE) {
            (get ? RxHttpClient.getInstance().rxGet(url, params, HomeNoticeBean[].class)
                    : RxHttpClient.getInstance().rxPost(url, params, HomeNoticeBean[].class))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HomeNoticeHttp(this, item));
        }
    }

    private Map<String, String> initParams() {
        Map<String, String> localParams = new HashMap<String, String>();
        String oldLocalId = "0";
        if (User.getInstance().isVip() > 0) {
            oldLocalId = String.valueOf(User.getInstance().getCityDefaultID());
        }
        String currLocalId = SharedPreferencesUtil.getInstance(getView().getViewContext()).getString("locate_city_id");
        if (StringUtils.isBlank(currLocalId) || StringUtils.isEmpty(currLocalId)) {
            currLocalId = "0";
        }
        localParams.put("clientCode", "page_home");
        localParams.put("oldLocalId", oldLocalId);
        localParams.put("cateId", String.valueOf(SelectTypeUtils.getSelectType(getView().getViewContext())));
        localParams.put("currLocalId", currLocalId);
        return localParams;
    }

    /** Whether the device is online, as the error view of a failed load asks. */
    public static class NetworkUtil {
        public boolean isNetworkConnected() {
            return NetworkDetection.getIsNetworkConnected(App.getApp());
        }
    }
}
