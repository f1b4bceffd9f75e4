/*
 * Shows cars under review in a pull-to-refresh list. CarManagerAuditingPresenter loads the data
 * and reports back through the CarManagerAuditingView callbacks. Those callbacks end the busy
 * state, show errors as alerts, or swap in an empty view. onCreateView inflates the layout and
 * finds the list before attaching the presenter with any saved state. Becoming visible or
 * returning from another activity triggers a fresh load.
 */
package air.com.wuba.cardealertong.car.android.view.clues.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.clues.CarManagerAuditingPresenter;
import air.com.wuba.cardealertong.car.android.view.BaseFragment;
import air.com.wuba.cardealertong.car.interfaces.CarManagerAuditingView;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

/**
 * Description: 审核中车源
 */
public class CSTAllCarAuditingFragment extends
        BaseFragment<CarManagerAuditingPresenter, CarManagerAuditingView> implements
        CarManagerAuditingView {

    private View rootView;

    private PullToRefreshListView mRefreshView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // initView runs before onAttachView so getRefreshView already returns the list when the
        // presenter attaches.
        rootView = inflater.inflate(R.layout.cst_all_clues_content_fragment_layout, null);
        initView();
        mPresenter.onAttachView(savedInstanceState);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility can be reported before the presenter exists, so calls while mPresenter is
        // null are skipped.
        if (isVisibleToUser && mPresenter != null) {
            mPresenter.refreshDatas(true);
            clearSavedState();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its own state into the same bundle after the fragment's state.
        mPresenter.onSaveInstance(outState);
    }

    private void initView() {
        mRefreshView = (PullToRefreshListView)rootView.findViewById(R.id.refreshView);
    }

    @Override
    public CarManagerAuditingPresenter createPresenter() {
        return new CarManagerAuditingPresenter(getActivity());
    }

    @Override
    public void showNetErrorView(String message) {
        setOnBusy(false);
        // Ends the busy state, then shows the message as an alert on the activity.
        Crouton.makeText(getActivity(), message, Style.ALERT).show();
    }

    @Override
    public void showDataView() {
        setOnBusy(false);
    }

    @Override
    public void showNoDataView(View view) {
        setOnBusy(false);
        setEmptyView(view);
    }

    @Override
    public void showLoadingView(boolean isShow, String message) {
        setOnBusy(isShow, message);
    }

    @Override
    public PullToRefreshListView getRefreshView() {
        return mRefreshView;
    }

    /**
     * Removes any earlier empty view from the list's parent before adding the new one, so repeated
     * no-data callbacks do not stack views. The view passed in must have no parent, or addView
     * throws.
     */
    private void setEmptyView(View view) {
        View emptyView = mRefreshView.getRefreshableView().getEmptyView();
        if (emptyView != null) {
            ((ViewGroup)(mRefreshView.getRefreshableView().getParent())).removeView(emptyView);
        }
        ((ViewGroup)(mRefreshView.getRefreshableView().getParent())).addView(view);
        mRefreshView.setEmptyView(view);
    }

    public static CSTAllCarAuditingFragment newInstance() {
        return new CSTAllCarAuditingFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when isSavedState reports false.
        if (!isSavedState()) {
            mPresenter.refreshDatas(true);
        }
    }
}
