/*
 * Shows a pull-to-refresh list under a titled header, with a CSTMgrPushPresenter loading the data
 * and calling back into the view methods here. onCreateView binds the list and header before the
 * presenter's initViews runs. The list reloads whenever the fragment is shown again or a started
 * activity returns a result, and the presenter stores its own state in the saved bundle.
 */
package air.com.wuba.cardealertong.car.android.view.clues.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.clues.CSTMgrPushPresenter;
import air.com.wuba.cardealertong.car.android.view.BaseFragment;
import air.com.wuba.cardealertong.car.android.widgets.HeaderView;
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

public class CSTMgrPushFragment extends BaseFragment<CSTMgrPushPresenter, CarManagerRefreshView> implements CarManagerRefreshView {

    private PullToRefreshListView mPullListView;

    private HeaderView mHeaderView;

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same layout as the promotion screen, but its money label is left alone here.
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

        mHeaderView = (HeaderView) rootView.findViewById(R.id.headerView);

        // The shared layout's header gets this screen's title; the rest of the header is
        // untouched.
        mHeaderView.setTitleText(R.string.cst_manager_push_text_01);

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
    public CSTMgrPushPresenter createPresenter() {
        return new CSTMgrPushPresenter(getActivity());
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
        // Only clears the busy state; no message or empty view appears.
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
     * so repeated no-data results keep a single empty view.
     */
    private void setEmptyView(View empty) {
        View lastEmptyView = mPullListView.getRefreshableView().getEmptyView();
        if (lastEmptyView != null) {
            ((ViewGroup) mPullListView.getRefreshableView().getParent()).removeView(lastEmptyView);
        }
        ((ViewGroup) mPullListView.getRefreshableView().getParent()).addView(empty);
        mPullListView.setEmptyView(empty);
    }

    public static CSTMgrPushFragment newInstance() {
        CSTMgrPushFragment fragment = new CSTMgrPushFragment();
        return fragment;
    }
}
