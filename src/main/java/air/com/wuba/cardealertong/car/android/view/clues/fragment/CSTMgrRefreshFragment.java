/*
 * Shows a pull-to-refresh list driven by a CSTMgrRefreshPresenter, which loads the data and calls
 * back into the view methods here. Only the list is bound before the presenter's initViews runs;
 * the shared layout's header is left as inflated. The list reloads whenever the fragment is shown
 * again or a started activity returns a result, and the presenter stores its own state in the
 * saved bundle.
 */
package air.com.wuba.cardealertong.car.android.view.clues.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.clues.CSTMgrRefreshPresenter;
import air.com.wuba.cardealertong.car.android.view.BaseFragment;
import air.com.wuba.cardealertong.car.interfaces.CarManagerRefreshView;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

public class CSTMgrRefreshFragment extends BaseFragment<CSTMgrRefreshPresenter, CarManagerRefreshView> implements CarManagerRefreshView {

    private PullToRefreshListView mPullListView;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied.
        rootView = inflater.inflate(R.layout.cst_manager_refresh_layout, null);
        initView();
        mPresenter.initViews();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // After the super call, isHidden() holds the new state; only a shown fragment reloads.
        if(!isHidden()){
            mPresenter.refreshDatas(true);
        }
    }

    private void initView() {
        mPullListView = (PullToRefreshListView) rootView.findViewById(R.id.pullToRefreshView);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter adds its own state to the outgoing bundle.
        mPresenter.onSavedInstance(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check guards a result that arrives before the presenter exists.
        if(mPresenter != null){
            mPresenter.refreshDatas(true);
        }
    }

    @Override
    public CSTMgrRefreshPresenter createPresenter() {
        return new CSTMgrRefreshPresenter(getActivity());
    }

    @Override
    public void showDataView() {
        setOnBusy(false);
    }

    @Override
    public void showNoDateView(View view) {
        setOnBusy(false);
        // Clears the busy indicator before the presenter's empty view is swapped in.
        setEmptyView(view);
    }

    @Override
    public void showFailView(final String msg) {
        setOnBusy(false);
        // Shows msg as an alert-style Crouton on the host activity.
        Crouton.makeText(getActivity(), msg, Style.ALERT).show();
    }

    @Override
    public void showNoNetView() {
        // Only clears the busy state; nothing else is shown.
        setOnBusy(false);
    }

    @Override
    public void showLoading(boolean show, String tip) {
        setOnBusy(show, tip);
    }

    @Override
    public PullToRefreshListView getRefreshView() {
        return mPullListView;
    }


    /**
     * Removes the previous empty view from the list's parent, then adds and registers the new one,
     * so only one stays attached.
     */
    private void setEmptyView(View empty) {
        View lastEmptyView = mPullListView.getRefreshableView().getEmptyView();
        if (lastEmptyView != null) {
            ((ViewGroup) mPullListView.getRefreshableView().getParent()).removeView(lastEmptyView);
        }
        ((ViewGroup) mPullListView.getRefreshableView().getParent()).addView(empty);
        mPullListView.setEmptyView(empty);
    }

    public static CSTMgrRefreshFragment newInstance() {
        CSTMgrRefreshFragment fragment = new CSTMgrRefreshFragment();
        return fragment;
    }

}
