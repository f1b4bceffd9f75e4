/*
 * Search result page for buy listings. It reads the query and city from the host
 * HomeSearchActivity, so it only works inside that activity. The presenter runs the list's item
 * clicks, refreshes from both ends and buy actions, and gets later query changes through EventBus.
 * EventBus also delivers coupon and phone messages: coupon code and price are kept in fields that
 * the presenter can read back through the view interface, while a phone number goes straight to
 * the presenter.
 */
package air.com.wuba.cardealertong.car.android.view.common.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.common.HomeSearchBuyInfoPresenter;
import air.com.wuba.cardealertong.car.android.presenter.user.CouponFragmentPresenter;
import air.com.wuba.cardealertong.car.android.view.BaseFragment;
import air.com.wuba.cardealertong.car.android.view.common.activity.HomeSearchActivity;
import air.com.wuba.cardealertong.car.android.view.common.adapter.HomeSearchBuyInfoAdapter;
import air.com.wuba.cardealertong.car.android.view.user.message.CouponMessage;
import air.com.wuba.cardealertong.car.interfaces.HomeSearchBuyInfoView;
import air.com.wuba.cardealertong.car.model.vo.CarCluesPhoneVo;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeSearchBuyInfoFragment extends BaseFragment<HomeSearchBuyInfoPresenter, HomeSearchBuyInfoView> implements HomeSearchBuyInfoView {

    private View showLayout;
    private PullToRefreshListView listView;
    private HomeSearchBuyInfoAdapter adapter;
    /**
     * Filled only by a CouponMessage; stays null until one arrives.
     */
    private String couponCode;
    private String couponPrice;
    public CouponFragmentPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events reach this fragment only
        // between those two calls, even while it has no view.
        EventBus.getDefault().register(this);
    }

    @Override
    public HomeSearchBuyInfoPresenter createPresenter() {
        return new HomeSearchBuyInfoPresenter(getActivity());
    }

    private void getData() {
        // Reads the current query and city from the host activity; calling this anywhere else
        // would throw a ClassCastException.
        mPresenter.setSearchText(((HomeSearchActivity) getActivity()).getSearchText(), ((HomeSearchActivity) getActivity()).getCityId(), ((HomeSearchActivity) getActivity()).getCityName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initialization must come first, since it creates the list and adapter that
        // setAdapterAndListener wires, and init runs before the search text is handed over.
        initialization(inflater, container);
        mPresenter.init();
        getData();
        setAdapterAndListener();
        return showLayout;
    }

    private void setAdapterAndListener() {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(mPresenter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The presenter must implement OnRefreshListener; otherwise the cast throws when the view
        // is created.
        listView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener) mPresenter);
        adapter.setBuyListener(mPresenter);
    }

    private void initialization(LayoutInflater inflater, ViewGroup container) {
        showLayout = inflater.inflate(R.layout.home_search_buy_info_layout, container, false);
        listView = ((PullToRefreshListView) showLayout.findViewById(R.id.home_search_buy_info_list));
        adapter = new HomeSearchBuyInfoAdapter(getActivity());
    }


    @Subscribe
    public void onEventMainThread(HomeSearchActivity.HomeSearchMessage event) {
        // A new query or city from the search box is passed to the presenter, which owns the
        // reload.
        mPresenter.setSearchText(event.getMsg(), event.getCityId(), event.getCityName());
    }

    @Subscribe
    public void onEventMainThread(CouponMessage event) {
        // Stores the coupon fields first, because setPhoneNum passes those same fields to the
        // presenter.
        getData(event);
        setPhoneNum();
    }


    @Subscribe
    public void onEventMainThread(CarCluesPhoneVo.CarCluesPhone event) {
        // The phone number is passed straight to the presenter and is not kept in this fragment.
        mPresenter.setPhoneToData(event.getPhone());
    }

    private void setPhoneNum() {
        mPresenter.setTextChange(couponCode, couponPrice);
    }

    private void getData(CouponMessage event) {
        couponCode = event.getReDeemCode();
        couponPrice = event.getCouponPrice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public PullToRefreshListView getListView() {
        return listView;
    }

    @Override
    public HomeSearchBuyInfoAdapter getAdapter() {
        return adapter;
    }

    @Override
    public String getReDeemCode() {
        return couponCode;
    }

    @Override
    public String getCouponPrice() {
        return couponPrice;
    }

    @Override
    public void showLoading(boolean isShow) {
        setOnBusy(isShow);
    }
}
