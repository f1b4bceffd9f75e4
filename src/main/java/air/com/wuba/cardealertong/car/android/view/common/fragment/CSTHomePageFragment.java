/*
 * Home page screen. It shows a pull-to-refresh list with a banner header and a count header above
 * content rows, plus search, user and message icons. The fragment is the passive view of
 * CSTHomePageFragmentPresenter: the presenter loads data and calls back through the HomePageView
 * methods to fill the banner, counts, adapter and red-dot badges. All clicks go through one
 * analytics listener that tags the event and then hands the view to the presenter. A timer ends
 * the refresh animation after a network error.
 */
package air.com.wuba.cardealertong.car.android.view.common.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.bean.HomeActiveBean;
import air.com.wuba.cardealertong.car.android.model.bean.HomeRedPotBean;
import air.com.wuba.cardealertong.car.android.presenter.common.CSTHomePageFragmentPresenter;
import air.com.wuba.cardealertong.car.android.view.BaseFragment;
import air.com.wuba.cardealertong.car.android.view.common.adapter.HomePageAdapter;
import air.com.wuba.cardealertong.car.android.view.common.adapter.HomePageViewManager;
import air.com.wuba.cardealertong.car.android.widgets.PotImageView;
import air.com.wuba.cardealertong.car.android.widgets.banner.Banner;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;
import air.com.wuba.cardealertong.car.android.widgets.banner.BannerEntity;
import air.com.wuba.cardealertong.car.interfaces.HomePageView;
import air.com.wuba.cardealertong.common.utils.JsonUtils;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.android.library.common.analysis.view.OnAnalyticsClickListener;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CSTHomePageFragment extends BaseFragment<CSTHomePageFragmentPresenter, HomePageView> implements HomePageView {
    private View rootView;

    private View mSearchView;
    private PotImageView mToggleView;
    private PotImageView mMessageView;
    private PullToRefreshListView mListView;
    private Banner mBanner;
    private View mCountView;
    private HomePageAdapter mAdapter;
    private Timer mRefreshTimer;

    @Override
    public CSTHomePageFragmentPresenter createPresenter() {
        return new CSTHomePageFragmentPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must exist before the presenter is asked for data, because its callbacks write
        // straight into them; the order of the next calls depends on this.
        rootView = inflater.inflate(R.layout.cst_homepage_fragment_layout, null);
        initView();
        updateUi();
        mPresenter.addDefaultData();
        // The true flag is passed through to the presenter for the first load; its meaning lies in
        // the presenter.
        mPresenter.loadDatas(getActivity(), true);
        return rootView;
    }

    private void initView() {
        // One listener instance serves all three icons; eventId tells them apart by view id.
        AnalyticsClickListener listener = new AnalyticsClickListener();

        mListView = (PullToRefreshListView) rootView.findViewById(R.id.refreshView);

        mSearchView = rootView.findViewById(R.id.searchView);
        mSearchView.setOnClickListener(listener);

        mToggleView = (PotImageView) rootView.findViewById(R.id.userToggle);
        mToggleView.setOnClickListener(listener);
        mMessageView = (PotImageView) rootView.findViewById(R.id.messageIcon);
        mMessageView.setOnClickListener(listener);

        // The banner and the count panel are built by the manager and kept here; they are only
        // added to the list later, in addHeader, once banner data arrives.
        HomePageViewManager manager = new HomePageViewManager(this);
        mBanner = manager.getBannerView();
        mBanner.setUserOriImage(false);
        mCountView = manager.getVisitView();

        mAdapter = new HomePageAdapter(this, getChildFragmentManager());
        mListView.setAdapter(mAdapter);
    }

    private void updateUi() {
        // Restores the badge from the last saved red-dot JSON, so the dot appears before fresh
        // counts load; if nothing is stored the badge is left as it is.
        String json = SharedPreferencesUtil.getInstance(getActivity()).getString("sp_red_point_key");
        if (!TextUtils.isEmpty(json)) {
            HomeRedPotBean.HomeRedPot data = JsonUtils.getDataFromJson(json, HomeRedPotBean.HomeRedPot.class);
            // The dot shows when activities and coupons together are above zero, e.g. 0 activities
            // and 2 coupons shows it, 0 and 0 hides it.
            mToggleView.setShowPoint(data.getActivityCount() + data.getCouponCount() > 0);
        }
    }

    private void addHeader() {
        ListView mLV = mListView.getRefreshableView();
        // updateBanners can run on every refresh; removing the two headers before adding them
        // again keeps each one from appearing twice.
        if (mLV.getHeaderViewsCount() > 0) {
            mLV.removeHeaderView(mBanner);
            mLV.removeHeaderView(mCountView);
        }
        // Order matters: the banner goes on top, the count panel below it.
        mLV.addHeaderView(mBanner);
        mLV.addHeaderView(mCountView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Counts reload each time the fragment becomes visible, and banner scrolling runs only
        // between onStart and onStop.
        mPresenter.loadCounts();
        mBanner.startAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoScroll();
    }

    @Override
    public void updateBanners(ArrayList<BannerEntity> datas) {
        // Looping is enabled only with at least two entries; with one or zero the banner does not
        // wrap around.
        if(datas.size() > 1){
            mBanner.setCanLooper(true);
        }else {
            mBanner.setCanLooper(false);
        }

        // The banner shows function items: each entry's picture, target and name carried over.
        List<HomeFunctionItemBean> items = new ArrayList<>();
        for (BannerEntity entity : datas) {
            HomeFunctionItemBean item = new HomeFunctionItemBean();
            item.setImageUrl(entity.imgUrl);
            item.setClickUrl(entity.clicUrl);
            item.setTitle(entity.name);
            items.add(item);
        }
        mBanner.setDatas(items);
        // Restarts scrolling after the data swap, then makes sure the headers are in the list.
        mBanner.startAutoScroll();
        addHeader();
    }

    @Override
    public void updateCounts(String myInfos, String coupon, String others) {
        ((TextView) mCountView.findViewById(R.id.onlines)).setText(myInfos);
        ((TextView) mCountView.findViewById(R.id.visits)).setText(others);
        ((TextView) mCountView.findViewById(R.id.clues)).setText(coupon);
    }

    @Override
    public void updateAdapters(HomeActiveBean data) {
        mAdapter.setData(data);
    }

    @Override
    public PullToRefreshListView getListView() {
        return mListView;
    }

    @Override
    public void netErrorView() {
        // The timer is created once and reused; later errors add tasks to the same timer.
        if (mRefreshTimer == null) {
            mRefreshTimer = new Timer();
        }
        // After a 300 ms delay the pull-to-refresh spinner is stopped; the work moves to the UI
        // thread because TimerTask runs on the timer's own thread.
        mRefreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mListView.onRefreshComplete();
                    }
                });
            }
        }, 300);
    }

    @Override
    public void onDestroy() {
        // Cancelling drops any pending spinner task so it cannot run after the fragment is gone.
        if (mRefreshTimer != null) {
            mRefreshTimer.cancel();
            mRefreshTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void showLoading(boolean isShow) {
        setOnBusy(isShow);
    }

    @Override
    public void updatePot(boolean isShow) {
        mToggleView.setShowPoint(isShow);
    }

    @Override
    public void updateUnReadMessage(boolean isShow) {
        mMessageView.setShowPoint(isShow);
    }

    @Override
    public Banner getBannerView() {
        return mBanner;
    }

    private class AnalyticsClickListener extends OnAnalyticsClickListener {

        @Override
        protected String eventId(View v) {
            // Returns the analytics event id for a click: null for search, fixed codes for the
            // user and message icons, and the base class's choice for any other view.
            String action;
            switch (v.getId()) {
                case R.id.searchView:
                    action = null;
                    break;
                case R.id.userToggle:
                    action = "wd";
                    break;
                case R.id.messageIcon:
                    action = "xx";
                    break;
                default:
                    action = super.eventId(v);
                    break;
            }
            return action;
        }

        @Override
        protected void doClick(View v) {
            // Every click, whatever its event id, is handled by the presenter.
            mPresenter.onViewClick(v);
        }
    }
}
