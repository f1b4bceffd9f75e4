/*
 * Hosts the pull-to-refresh car list for the deleted status and acts as the
 * CarGCCManagerAuditingView for a CarGCCManagerDeletePresenter. newInstance saves a category id
 * and a user type as arguments, and getCateId and getType expose them to the presenter.
 * onCreateView looks up the list before the presenter attaches with the saved-state bundle, so the
 * presenter can read it through getRefreshView. The presenter calls the show methods to end or
 * start the busy state, display an alert, or install an empty view. Both becoming visible and an
 * activity result request a refresh, the latter only when a presenter exists.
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
import car.wuba.saas.olpost.interfaces.CarGCCManagerAuditingView;
import car.wuba.saas.olpost.presenter.CarGCCManagerDeletePresenter;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

/**
 * 事实状态：删除
 */
public class CSTGCCAllCarDeleteFragment extends BaseFragment<CarGCCManagerDeletePresenter,CarGCCManagerAuditingView> implements CarGCCManagerAuditingView{

    /**
     * Arguments key for the user type; newInstance stores it and getType reads it back.
     */
    private static final String USER_TYPE = "user_type";

    private PullToRefreshListView mRefreshView;
    private View rootView;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A shown page with a presenter requests a refresh with true and then clears the
        // saved-state flag, so onActivityResult's guard lets later refreshes through. A hidden
        // page does nothing.
        if(isVisibleToUser &&mPresenter!=null){
            mPresenter.refreshDatas(true);
            clearSavedState();
        }
    }

    /**
     * Only defers to the base class.
     */
    public void onResume() {
        super.onResume();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.post_all_clues_content_fragment_layout, null);
        // The list must exist before the presenter attaches, since the presenter obtains it from
        // getRefreshView.
        initView();
        mPresenter.onAttachView(savedInstanceState);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter adds its state to the bundle after the base class has written its own.
        mPresenter.onSaveInstance(outState);
    }

    private void initView(){
        mRefreshView = (PullToRefreshListView) rootView.findViewById(R.id.refreshView);

    }

    @Override
    public CarGCCManagerDeletePresenter createPresenter() {
        return new CarGCCManagerDeletePresenter(getActivity());
    }

    @Override
    public void showNetErrorView(String msg) {
        // Clears the busy state first, then shows the error text as an alert crouton.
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
    public int getCateId() {
        // Uses the arguments set by newInstance; a missing key gives 0.
        return getArguments().getInt(CATEID_KEY);
    }

    @Override
    public int getType() {
        return getArguments().getInt(USER_TYPE);
    }

    @Override
    public void showLoadingView(boolean loading,String msg) {
        setOnBusy(loading,msg);
    }

    @Override
    public PullToRefreshListView getRefreshView() {
        return mRefreshView;
    }


    /**
     * Removes whatever empty view the list currently has from its parent ViewGroup, adds the given
     * view to that parent, and registers it with the list. Calling this again with a new view
     * leaves only the newest one attached.
     */
    private void setEmptyView(View view){
        View emptyV = mRefreshView.getRefreshableView().getEmptyView();
        if (emptyV != null) {
            ((ViewGroup) mRefreshView.getRefreshableView().getParent()).removeView(emptyV);
        }
        ((ViewGroup) mRefreshView.getRefreshableView().getParent()).addView(view);
        mRefreshView.setEmptyView(view);
    }

    private static final String CATEID_KEY = "cateId";
    /**
     * The only builder of this fragment's arguments, storing the category id and user type as
     * ints.
     */
    public static CSTGCCAllCarDeleteFragment newInstance(int cateId, int type){
        CSTGCCAllCarDeleteFragment fragment = new CSTGCCAllCarDeleteFragment();
        Bundle b = new Bundle();
        b.putInt(CATEID_KEY, cateId);
        b.putInt(USER_TYPE, type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Besides the saved-state guard, this also checks that the presenter exists before
        // refreshing.
        if(mPresenter!=null&&!isSavedState())mPresenter.refreshDatas(true);
    }
}
