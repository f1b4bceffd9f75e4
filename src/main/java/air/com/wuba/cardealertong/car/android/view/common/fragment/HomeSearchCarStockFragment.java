/*
 * Search result page for car stock. It mirrors the buy-info search page, but passes only the query
 * text, with no city. The query is read from the host HomeSearchActivity when the view is built,
 * and later changes arrive through EventBus. The presenter handles item clicks and refreshes from
 * both list ends.
 */
package air.com.wuba.cardealertong.car.android.view.common.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.common.HomeSearchCarStockPresenter;
import air.com.wuba.cardealertong.car.android.presenter.user.CouponFragmentPresenter;
import air.com.wuba.cardealertong.car.android.view.BaseFragment;
import air.com.wuba.cardealertong.car.android.view.common.activity.HomeSearchActivity;
import air.com.wuba.cardealertong.car.android.view.common.adapter.HomeSearchCarStockAdapter;
import air.com.wuba.cardealertong.car.interfaces.HomeSearchCarStockView;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeSearchCarStockFragment extends BaseFragment<HomeSearchCarStockPresenter, HomeSearchCarStockView> implements HomeSearchCarStockView {

    private View showLayout;
    private PullToRefreshListView mListView;
    public HomeSearchCarStockAdapter adapter;
    public CouponFragmentPresenter presenter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so query updates are received for the
        // fragment's whole life, not only while its view exists.
        EventBus.getDefault().register(this);
    }


    private void getData() {
        // The host must be a HomeSearchActivity, or this cast throws.
        mPresenter.setSearchText(((HomeSearchActivity) getActivity()).getSearchText());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list and adapter are created before setAdapterAndListener uses them, and init runs
        // before the first query is set.
        initialization(inflater, container);
        mPresenter.init();
        getData();
        setAdapterAndListener();
        return showLayout;
    }

    private void setAdapterAndListener() {
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(mPresenter);
        // BOTH lets the user pull from the top and from the bottom; both go to the presenter as
        // refresh callbacks.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener) mPresenter);
    }

    private void initialization(LayoutInflater inflater, ViewGroup container) {
        showLayout = inflater.inflate(R.layout.home_search_common_layout, container, false);
        mListView = ((PullToRefreshListView) showLayout.findViewById(R.id.car_stock_list));
        adapter = new HomeSearchCarStockAdapter(getActivity());
    }


    @Subscribe
    public void onEventMainThread(HomeSearchActivity.HomeSearchMessage event) {
        // Only the message text is used; any city in the event is ignored by this page.
        mPresenter.setSearchText(event.getMsg());
    }


    @Override
    public HomeSearchCarStockPresenter createPresenter() {
        return new HomeSearchCarStockPresenter(getActivity());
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
    public HomeSearchCarStockAdapter getAdapter() {
        return adapter;
    }
}
