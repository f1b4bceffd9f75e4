/*
 * Hosts a pull-to-refresh car list for the showing status, driven by CarManagerShowingPresenter
 * through the CarManagerShowingView callbacks. When the user's VIP value is above 0 and the
 * category id is 29, a header with a batch-push button, a buy-package button and a remaining-days
 * label is inflated from a ViewStub. Visibility changes both load data and post AsyncEvents
 * through EventDispater, carrying what 1 or 2. A fresh start loads at once through
 * setUserVisibleHint, and a restored start hands the bundle to the presenter. Returning from
 * another activity reloads both the days and the list.
 */
package car.wuba.saas.olpost.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.eventbus.AsyncEvent;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.common.MarketingEvent;
import car.wuba.saas.olpost.interfaces.CarManagerShowingView;
import car.wuba.saas.olpost.presenter.CarManagerShowingPresenter;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

public class CSTAllCarShowingFragment extends BaseFragment<CarManagerShowingPresenter, CarManagerShowingView> implements CarManagerShowingView {
    /**
     * Key used in this class's arguments. newInstance and getCateId both use this exact string,
     * which differs from the key in the other list fragments.
     */
    private static final String CATEID_KEY = "cateid";

    private static final String USER_TYPE = "user_type";
    private PullToRefreshListView mRefreshView;
    private View rootView;
    /**
     * The three header fields below are assigned only when the header stub is inflated in
     * initView; otherwise they stay null.
     */
    private TextView mBatchPushTV;
    private TextView mBuyPackageTV;
    private TextView mCallManagerTV;
    private TextView mDaysTV;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView calls getCateId, so the arguments from newInstance must already be present
        // here.
        rootView = inflater.inflate(R.layout.post_all_clues_content_fragment_layout, null);
        initView();
        // Unlike the other list pages, the presenter attaches without the bundle. Restoring is
        // done separately below.
        mPresenter.onAttachView();
        // A fresh start triggers the visible path directly, loading days and list right away. A
        // restored start lets the presenter read its saved state instead.
        if (savedInstanceState == null) {
            setUserVisibleHint(true);
        } else {
            mPresenter.optSavedState(savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initView() {
        // Example: a VIP value of 1 with category 29 inflates the header, while category 30 or a
        // VIP value of 0 skips it. In the skipped case getPushView, getDaysView and updateDays
        // work with null fields.
        if (car.wuba.saas.baseRes.user.User.getInstance().isVip() > 0 && getCateId() == 29) {
            ((android.view.ViewStub) rootView.findViewById(R.id.headViewSb)).inflate();
            mBatchPushTV = rootView.findViewById(R.id.batchPushBtn);
            mDaysTV = rootView.findViewById(R.id.daysTv);
            mBuyPackageTV = rootView.findViewById(R.id.buyPackageProduct);
            mBatchPushTV.setOnClickListener(new BatchPushClick());
            mBuyPackageTV.setOnClickListener(new BuyPackageClick());
        }
        // The list is looked up whether or not the header exists.
        mRefreshView = rootView.findViewById(R.id.refreshView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Order matters: days and data are requested first, then the push-bar event is posted from
        // the adapter's current status, then the saved-state flag is cleared.
        if (isVisibleToUser && mPresenter != null) {
            mPresenter.loadDays();
            mPresenter.refreshDatas(true);
            showOrDimissPushBar();
            clearSavedState();
        } else {
            // This branch runs on a hide, and also on a show that arrives before the presenter
            // exists. In both cases it posts what 2.
            car.wuba.saas.eventbus.AsyncEvent mEvent = car.wuba.saas.eventbus.AsyncEvent.Obtain();
            mEvent.what = 2;
            EventDispater.getDefault().postEvent(mEvent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter's save method named onSavedIntance writes into the same bundle after the
        // base class.
        mPresenter.onSavedIntance(outState);
    }

    private void showOrDimissPushBar() {
        // Reads the adapter's status at the moment of the call. Example: a status of 2 posts what
        // 1, and any other status, such as 0, posts what 2.
        boolean isHasItems = mPresenter.getAdapter().getListStatus() == 2 ? true : false;
        car.wuba.saas.eventbus.AsyncEvent mEvent = car.wuba.saas.eventbus.AsyncEvent.Obtain();
        mEvent.what = isHasItems ? 1 : 2;
        EventDispater.getDefault().postEvent(mEvent);
    }

    @Override
    public CarManagerShowingPresenter createPresenter() {
        return new CarManagerShowingPresenter(getActivity());
    }

    @Override
    public void showNetErrorView(String msg) {
        super.setOnBusy(false);
        Crouton.makeText(getActivity(), msg, Style.ALERT).show();
    }


    @Override
    public void showDataView() {
        super.setOnBusy(false);
    }

    @Override
    public void showNoDataView(View empty) {
        super.setOnBusy(false);
        setEmptyView(empty);
    }

    @Override
    public void showLoadingView(boolean loading, String msg) {
        setOnBusy(loading, msg);
    }


    @Override
    public void updateDays(String days) {
        // The resource string is used as a format pattern with days as its only argument. The raw
        // days string is also stored as the label's tag so it can be read back later without
        // parsing the text.
        String rs = getActivity().getString(R.string.post_all_clues_fragment_ramaindays_text);
        mDaysTV.setText(String.format(rs, days));
        mDaysTV.setTag(days);
    }

    @Override
    public PullToRefreshListView getRefreshView() {
        return mRefreshView;
    }

    @Override
    public TextView getPushView() {
        return mBatchPushTV;
    }

    @Override
    public TextView getDaysView() {
        return mDaysTV;
    }

    @Override
    public int getCateId() {
        // Reads the lowercase key written by newInstance; an absent key gives 0.
        return getArguments().getInt(CATEID_KEY);
    }

    @Override
    public int getType() {
        return getArguments().getInt(USER_TYPE);
    }


    /**
     * Removes any current empty view from the list's parent ViewGroup, then adds and registers the
     * given one, so repeated no-data results keep a single empty view.
     */
    private void setEmptyView(View view) {
        View emptyV = mRefreshView.getRefreshableView().getEmptyView();
        if (emptyV != null) {
            ((ViewGroup) mRefreshView.getRefreshableView().getParent()).removeView(emptyV);
        }
        ((ViewGroup) mRefreshView.getRefreshableView().getParent()).addView(view);
        mRefreshView.setEmptyView(view);
    }

    /**
     * Logs its analytics event before asking the presenter to show the purchase confirmation
     * dialog.
     */
    private class BuyPackageClick extends OnAnalyticsClickListener {

        @Override
        protected void doClick(View v) {
            AnalyticsAgent.getInstance().onEvent(getActivity(), "cygl_yxb");
            mPresenter.showConfirmBuyDialog();
        }

    }

    private class BatchPushClick extends OnAnalyticsClickListener {

        /**
         * Hands the clicked view to the presenter, which decides what a batch-push click does.
         */
        @Override
        protected void doClick(View v) {
            mPresenter.onViewClick(v);
        }

        /**
         * eventId itself records two marketing events through AnalyticsAgent, then returns a
         * separate event id to the OnAnalyticsClickListener base class.
         */
        @Override
        protected String eventId(View v) {
            AnalyticsAgent.getInstance().onEvent(v.getContext(), "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getZXTZGL_CYLBPLTS());
            AnalyticsAgent.getInstance().onEvent(v.getContext(), "marketing_yxts", MarketingEvent.MarketingYXTS.INSTANCE.getRK_CYLBPLTS());
            return "cygl_pltsxsz";
        }

    }

    /**
     * Stores the category id and user type as ints under this class's own keys.
     */
    public static CSTAllCarShowingFragment newInstance(int cateId, int type) {
        CSTAllCarShowingFragment fragment = new CSTAllCarShowingFragment();
        Bundle b = new Bundle();
        b.putInt(CATEID_KEY, cateId);
        b.putInt(USER_TYPE, type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skipped while the base class reports a saved state. Otherwise the days are reloaded
        // along with the list, matching the visible path.
        if (!isSavedState()) {
            mPresenter.loadDays();
            mPresenter.refreshDatas(true);
        }
    }
}
