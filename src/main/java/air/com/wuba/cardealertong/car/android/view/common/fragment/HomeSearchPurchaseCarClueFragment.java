/*
 * Shows purchase-car clue search results for the host search screen in a pull-to-refresh list, and
 * passes item clicks and refreshes to the presenter. onCreateView inflates the layout, builds the
 * list and adapter, initialises the presenter, hands it the current search text and then wires the
 * presenter in as the listener. Later search text arrives as EventBus messages, so the fragment
 * stays registered from onCreate until onDestroy. The presenter reaches the list and adapter
 * through getListView and getAdapter.
 */
package air.com.wuba.cardealertong.car.android.view.common.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.common.HomeSearchPurchaseCarCluePresenter;
import air.com.wuba.cardealertong.car.android.presenter.user.CouponFragmentPresenter;
import air.com.wuba.cardealertong.car.android.view.BaseFragment;
import air.com.wuba.cardealertong.car.android.view.common.activity.HomeSearchActivity;
import air.com.wuba.cardealertong.car.android.view.common.adapter.HomeSearchPurchaseCarClueAdapter;
import air.com.wuba.cardealertong.car.interfaces.HomeSearchPurchaseCarView;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeSearchPurchaseCarClueFragment extends BaseFragment<HomeSearchPurchaseCarCluePresenter, HomeSearchPurchaseCarView>implements
        HomeSearchPurchaseCarView {

    private PullToRefreshListView mListView;
    private HomeSearchPurchaseCarClueAdapter adapter;
    private View showLayout;
    public CouponFragmentPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public HomeSearchPurchaseCarCluePresenter createPresenter() {
        return new HomeSearchPurchaseCarCluePresenter(getActivity());
    }

    /**
     * Casts the host to HomeSearchActivity, so this fragment must live inside that activity or the
     * cast throws.
     */
    private void getData() {
        mPresenter.setSearchText(((HomeSearchActivity) getActivity()).getSearchText());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init must run first, because setAdapterAndListener uses the list and adapter that init
        // creates.
        init(inflater, container);
        mPresenter.init();
        getData();
        setAdapterAndListener();
        return showLayout;
    }

    private void setAdapterAndListener() {
        mListView.setAdapter(adapter);
        // The presenter is both the item click listener and, through the cast, the refresh
        // listener, so it must implement PullToRefreshBase.OnRefreshListener.
        mListView.setOnItemClickListener(mPresenter);
        // BOTH allows pulling from both the top and the bottom of the list.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener) mPresenter);

    }

    private void init(LayoutInflater inflater, ViewGroup container) {
        showLayout = inflater.inflate(R.layout.home_search_common_layout, container, false);
        mListView = (PullToRefreshListView) showLayout.findViewById(R.id.car_stock_list);
        adapter = new HomeSearchPurchaseCarClueAdapter(getActivity());
    }

    @Subscribe
    public void onEventMainThread(HomeSearchActivity.HomeSearchMessage event) {
        mPresenter.setSearchText(event.getMsg());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public PullToRefreshListView getListView() {
        return mListView;
    }

    @Override
    public HomeSearchPurchaseCarClueAdapter getAdapter() {
        return adapter;
    }

}
