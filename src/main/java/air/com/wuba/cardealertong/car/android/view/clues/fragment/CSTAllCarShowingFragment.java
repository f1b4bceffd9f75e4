/*
 * Hosts a pull-to-refresh list for a CarManagerShowingPresenter, which loads the data and calls
 * back into the view methods here. For VIP users it also adds a header with a batch-push button
 * and a remaining-days label. onCreateView binds the views before attaching the presenter; a fresh
 * creation then runs the visible path at once, while a restore hands the saved bundle to the
 * presenter instead. Becoming visible reloads the days (VIP only) and the list, then posts a show
 * or dismiss event for a push bar through the shared EventDispater; every other call posts the
 * dismiss event.
 */
package air.com.wuba.cardealertong.car.android.view.clues.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.clues.CarManagerShowingPresenter;
import air.com.wuba.cardealertong.car.android.view.BaseFragment;
import air.com.wuba.cardealertong.car.interfaces.CarManagerShowingView;
import air.com.wuba.cardealertong.common.model.bean.user.User;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.dortefen.android.library.common.analysis.view.OnAnalyticsClickListener;
import com.dortefen.android.library.common.eventbus.AsyncEvent;
import com.dortefen.android.library.common.eventbus.EventDispater;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

public class CSTAllCarShowingFragment extends BaseFragment<CarManagerShowingPresenter, CarManagerShowingView> implements CarManagerShowingView {


    /**
     * Returned to the presenter through getRefreshView, and its parent also hosts the empty view
     * that setEmptyView swaps in.
     */
    private PullToRefreshListView mRefreshView;

    /**
     * Bound only when the VIP header stub is inflated; for other users both stay null, and
     * getPushView and getDaysView return null.
     */
    private TextView mBatchPushTV, mDaysTV;

    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the root
        // here.
        rootView = inflater.inflate(R.layout.cst_all_clues_content_fragment_layout, null);
        // initView runs first so the list and the VIP views are already bound when the presenter
        // attaches.
        initView();
        mPresenter.onAttachView();
        // A first creation runs the visible-path refresh directly; a restore skips it and lets the
        // presenter read back what onSaveInstanceState stored.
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
        // Any isVip() value above zero counts as VIP, here and in the reload paths below; zero or
        // less leaves the header stub uninflated.
        if (User.getInstance().isVip() > 0) {
            ViewStub headViewStub = (ViewStub) rootView.findViewById(R.id.headViewSb);
            // The stub must be inflated before batchPushBtn and daysTv can be found in rootView.
            headViewStub.inflate();
            mBatchPushTV = (TextView) rootView.findViewById(R.id.batchPushBtn);
            mDaysTV = (TextView) rootView.findViewById(R.id.daysTv);

            mBatchPushTV.setOnClickListener(new BatchPushClick());
        }
        mRefreshView = (PullToRefreshListView) rootView.findViewById(R.id.refreshView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A call made while mPresenter is still null takes the else branch and only posts the
        // dismiss event.
        if (isVisibleToUser && mPresenter != null) {
            if (User.getInstance().isVip() > 0) mPresenter.loadDays();
            mPresenter.refreshDatas(true);
            showOrDimissPushBar();
            //在fragment可见的时候，将savedinstancestate置false
            clearSavedState();
        } else {
            AsyncEvent event = AsyncEvent.Obtain();
            // 2: dismiss the push bar
            event.what = 2;
            EventDispater.getDefault().postEvent(event);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its own state into the bundle that optSavedState reads on
        // recreation.
        mPresenter.onSavedIntance(outState);
    }

    private void showOrDimissPushBar() {
        // The bar is shown only when the adapter's list status equals 2; any other status
        // dismisses it.
        boolean isShow = mPresenter.getAdapter().getListStatus() == 2;
        AsyncEvent event = AsyncEvent.Obtain();
        // 1: show the push bar, 2: dismiss it
        event.what = isShow ? 1 : 2;
        EventDispater.getDefault().postEvent(event);
    }

    @Override
    public CarManagerShowingPresenter createPresenter() {
        return new CarManagerShowingPresenter(getActivity());
    }

    @Override
    public void showNetErrorView(String msg) {
        setOnBusy(false);
        // Clears the busy indicator, then shows msg as an alert-style Crouton on the host
        // activity.
        Crouton.makeText(getActivity(), msg, Style.ALERT).show();

    }

    @Override
    public void showDataView() {
        setOnBusy(false);
    }

    @Override
    public void showNoDataView(View noDataView) {
        setOnBusy(false);
        setEmptyView(noDataView);

    }

    @Override
    public void showLoadingView(boolean show, String msg) {
        setOnBusy(show, msg);
    }

    @Override
    public void updateDays(String days) {

        // The resource is a format pattern that days is substituted into; the raw days string is
        // also kept as the label's tag, next to the formatted text.
        String regex = getActivity().getString(R.string.cst_all_clues_fragment_ramaindays_text);
        mDaysTV.setText(String.format(regex, days));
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

    /**
     * Removes any previous empty view from the list's parent before adding and registering the new
     * one, so repeated no-data calls leave a single empty view in the layout.
     */
    private void setEmptyView(View empty) {
        View lastEmptyView = mRefreshView.getRefreshableView().getEmptyView();
        if (lastEmptyView != null) {
            ((ViewGroup) mRefreshView.getRefreshableView().getParent()).removeView(lastEmptyView);
        }
        ((ViewGroup) mRefreshView.getRefreshableView().getParent()).addView(empty);
        mRefreshView.setEmptyView(empty);
    }


    /**
     * Takes no arguments; all state comes from the presenter and the saved bundle.
     */
    public static CSTAllCarShowingFragment newInstance() {
        CSTAllCarShowingFragment fragment = new CSTAllCarShowingFragment();

        return fragment;
    }


    /**
     * Sends batch-push clicks to the presenter and gives the analytics base listener a fixed event
     * id.
     */
    private class BatchPushClick extends OnAnalyticsClickListener {


        @Override
        protected void doClick(View v) {
            mPresenter.onViewClick(v);
        }

        @Override
        protected String eventId(View v) {
            return "cygl_pltsxsz";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skipped while the fragment is still marked as restored; clearSavedState clears that mark
        // once the fragment becomes visible, and after that a result reloads the days (VIP only)
        // and the list.
        if (!isSavedState()) {
            if (User.getInstance().isVip() > 0) mPresenter.loadDays();
            mPresenter.refreshDatas(true);
        }

    }
}
