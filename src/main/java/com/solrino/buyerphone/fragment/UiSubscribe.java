/*
 * Shows the buyer's vehicle subscriptions in one of three states (list, empty, error) and drives a
 * presenter that loads, adds and changes them. The layout is inflated once and reused, while the
 * presenter, list layout manager and event-bus registration are set up in onActivityCreated, so
 * each call into the presenter checks it for null first. Data reloads through resumeData on
 * resume, when shown again, on a retry tap and on a refresh event. The presenter answers through
 * the View callbacks below.
 */
package com.solrino.buyerphone.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.AccountManager;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.SubscribeAdapter;
import com.solrino.buyerphone.event.AttentionChangeEvent;
import com.solrino.buyerphone.mvp.SubscribeContract;
import com.solrino.buyerphone.mvp.SubscribePresenter;
import com.solrino.buyerphone.pojo.SubscribeCarBean;
import com.solrino.library.eventbus.EventBusHelper;
import com.solrino.library.eventbus.RefreshEvent;
import com.evnero.homemodule.util.AuctionNavigator;
import com.evnero.personalmodule.bean.PersonalBuyerInfoBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车辆订阅
 */

@Route(path = "/App/Subscription")
public class UiSubscribe extends BaseFragmentNew implements SubscribeContract.View {
    public static final String subscribeTitle = "车辆订阅";
    public static final String TAG = "UiSubscribe";
    /**
     * Root view kept across onCreateView calls, so finding views and attaching listeners happens
     * only on first creation.
     */
    private View mView;

    private RecyclerView mRecycleView;
    private View mNoDataView;
    private LinearLayoutManager layoutManager;
    private View errorView;
    @Nullable
    private SubscribeContract.Presenter presenter;
    private TextView subscribeTextView;
    private SubscribeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mView == null) {
            mView = inflater.inflate(R.layout.ui_subscribe, container, false);
            mView.findViewById(R.id.iv_backs).setOnClickListener(this::onBackClick);
            subscribeTextView = mView.findViewById(R.id.id_subscription_tv_to);
            subscribeTextView.setOnClickListener(this::onSubscribeClick);
            mRecycleView = mView.findViewById(R.id.recycler);
            mNoDataView = mView.findViewById(R.id.no_data);
            mNoDataView.findViewById(R.id.button).setOnClickListener(this::onSubscribeNowClick);
            errorView = mView.findViewById(R.id.error);
            errorView.setOnClickListener(this::onRetryClick);
        }
        // An empty click listener makes the title clickable, so taps on it are consumed instead of
        // reaching views beneath.
        mView.findViewById(R.id.title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return mView;
    }

    private void onBackClick(View v) {
        getActivity().finish();
    }

    private void onSubscribeClick(View v) {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("subC", "车源订阅-去订阅");
        // Both subscribe buttons log under the same event key and differ only in the subC value.
        trackEventWithMap("yxpsdk", properties);
        attemptSubscribe();
    }

    private void onSubscribeNowClick(View v) {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("subC", "车源订阅-立即订阅（未订阅时）");
        trackEventWithMap("yxpsdk", properties);
        attemptSubscribe();
    }

    private void onRetryClick(View v) {
        resumeData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Registers for bus events and builds the presenter; onResume runs after this and calls
        // resumeData, so the first load starts once the presenter exists.
        super.onActivityCreated(savedInstanceState);
        EventBusHelper.register(this);
        presenter = new SubscribePresenter(getActivity(), this);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(layoutManager);
    }

    private void attemptSubscribe() {
        // A logged-out user is sent to login, and nothing is tracked or passed to the presenter.
        if (!AccountManager.getInstance().isLogin()) {
            //未登录
            AuctionNavigator.toLogin(getContext(), false);
            return;
        }
        trackEvent("SubscribeAdd");
        if (presenter != null) {
            presenter.addSubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same title, so each visible period is logged
        // as one page view.
        MobclickAgent.onPageStart(subscribeTitle);
        resumeData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            resumeData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(subscribeTitle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void showDialog() {
        showLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showToast(String msg) {
        // The message goes to the base class's session handling instead of being shown here.
        handleSessionInvalid(msg);
    }

    /**
     * This hides mNoDataView, so only the error view is shown.
     */
    @Override
    public void showErrorView() {
        subscribeTextView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        mRecycleView.setVisibility(View.GONE);
    }


    @Override
    public void showEmptyView() {
        subscribeTextView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.GONE);
    }

    @Override
    public void showSubscribeList(ArrayList<SubscribeCarBean.SubscribeListBean> mlist, PersonalBuyerInfoBean item) {
        // The subscribe button shows only in the list state; the error and empty states hide it.
        subscribeTextView.setVisibility(View.VISIBLE);
        mNoDataView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);
        // The adapter is built only once, from the first list; later calls only notify
        // it, so updates show up only if the presenter changes that same list in place.
        if (adapter == null) {
            adapter = new SubscribeAdapter(getActivity(), mlist);
            mRecycleView.setAdapter(adapter);
            // Deleting a row hands its id to the presenter through toggleSubscribe.
            adapter.setDeleteListener(integer -> this.toggleSubscribe(integer));
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void toggleSubscribe(Integer id) {
        if (presenter != null) {
            presenter.handleItemAction(id);
        }
    }

    @Override
    public void resumeData() {
        if (presenter != null) {
            // Only a loaded account that is logged out skips the request and shows the empty
            // state. An account not yet loaded still requests the list, so loaded and logged out
            // gives the empty view while not loaded gives a load.
            if (AccountManager.getInstance().isAccountLoaded() && !AccountManager.getInstance().isLogin()) {
                showEmptyView();
            } else {
                presenter.loadSubscribeList();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeAttention(AttentionChangeEvent event) {
        if (presenter != null) {
            // Delivered on the main thread; forwards the car id and its new follow flag to the
            // presenter.
            presenter.changeAttention(event.getCarId(), event.isAttention());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFrData(RefreshEvent refreshEvent) {
        // Events whose refresh flag is false are ignored.
        if (refreshEvent.refresh) {
            resumeData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registration in onActivityCreated, so a recreated view registers again.
        EventBusHelper.unRegister(this);
    }

}
