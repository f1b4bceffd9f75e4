/*
 * Shows a pull-to-refresh list under a header titled from a string resource, filled by the
 * presenter through the view interface. The list reloads each time the fragment is shown again and
 * after any activity result. Saved state goes to the presenter, while onCreateView itself does not
 * pass on savedInstanceState. Empty and category views become the list's empty view. The cate id
 * comes from the arguments bundle built by newInstance(int).
 */
package car.wuba.saas.olpost.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.interfaces.CarManagerRefreshView;
import car.wuba.saas.olpost.presenter.CSTMgrPushPresenter;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

/**
 * car管理页推送Fragment
 */
public class CSTMgrPushFragment extends BaseFragment<CSTMgrPushPresenter,CarManagerRefreshView>
    implements CarManagerRefreshView{
    /**
     * Argument key written by newInstance(int) and read by getCateId.
     */
    private static final String CATEID_KEY = "cateid";
    private View rootView;
    private PullToRefreshListView mPullListView;
    private HeaderView mHeaderView;
    /**
     * initView runs before the presenter's initViews, so the list and header fields are already
     * set when it runs.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.post_manager_refresh_layout,null);
        initView();
        mPresenter.initViews();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the list whenever the fragment becomes visible, with no cate id check; hiding
        // does nothing.
        if(!isHidden()){
            mPresenter.refreshDatas(true);
        }
    }

    /**
     * Deprecated in favour of newInstance(int), which stores the cate id that getCateId reads.
     */
    @Deprecated
    public static CSTMgrPushFragment newInstance(){
        return new CSTMgrPushFragment();
    }
    public static CSTMgrPushFragment newInstance(int cateId){
        CSTMgrPushFragment fragment = new CSTMgrPushFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CATEID_KEY,cateId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView(){
        mPullListView = (PullToRefreshListView) rootView.findViewById(R.id.pullToRefreshView);
        mHeaderView = (HeaderView) rootView.findViewById(R.id.headerView);
        mHeaderView.setTitleText(R.string.post_manager_push_text_01);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its own state into the outgoing bundle after the base state.
        mPresenter.onSavedInstance(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any returning activity, whatever the request or result code, as long as a
        // presenter exists.
        if(mPresenter != null) {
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
        // Clears busy before swapping in the empty view.
        setEmptyView(view);
    }

    @Override
    public void showFailView(String msg) {
        setOnBusy(false);
        // Clears busy, then shows the message as an alert Crouton.
        Crouton.makeText(getActivity(),msg, Style.ALERT).show();
    }

    @Override
    public void showNoNetView() {
        // Only clears busy; nothing else is shown for this case.
        setOnBusy(false);
    }

    @Override
    public void showLoading(boolean isShow, String title) {
        setOnBusy(isShow,title);
    }

    @Override
    public PullToRefreshListView getRefreshView() {
        return mPullListView;
    }

    @Override
    public int getCateId() {
        return getArguments().getInt(CATEID_KEY);
    }

    /**
     * Each category method only swaps in the given view as the list's empty view and, unlike
     * showNoDateView, leaves the busy state unchanged.
     */
    @Override
    public void showGccView(View view) {
        setEmptyView(view);
    }

    @Override
    public void showHcView(View view) {
        setEmptyView(view);
    }

    @Override
    public void showKcView(View view) {
        setEmptyView(view);
    }

    private void setEmptyView(View empty){
        // Removes any earlier empty view from the list's parent before adding the new one, so only
        // one stays. The new view must have no parent, or addView throws.
        View oldEmpty = mPullListView.getRefreshableView().getEmptyView();
        if (oldEmpty != null) {
            ((ViewGroup) mPullListView.getRefreshableView().getParent()).removeView(oldEmpty);
        }


        ((ViewGroup) mPullListView.getRefreshableView().getParent()).addView(empty);
        mPullListView.setEmptyView(empty);
    }
}
