/*
 * Hosts a pull-to-refresh car list for the auditing status and acts as the CarManagerAuditingView
 * that CarManagerAuditingPresenter drives. newInstance stores a category id and a user type in the
 * arguments bundle, and getCateId and getType read them back for the presenter. onCreateView
 * inflates the layout and finds the list before it attaches the presenter, so the presenter can
 * reach the list through getRefreshView. The presenter then calls the show methods to toggle the
 * busy state, show an alert or swap in an empty view. A refresh is requested whenever the page
 * becomes visible and after an activity result.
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
import car.wuba.saas.olpost.interfaces.CarManagerAuditingView;
import car.wuba.saas.olpost.presenter.CarManagerAuditingPresenter;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

/**
 * 车源状态：审核中
 */
public class CSTAllCarAuditingFragment extends BaseFragment<CarManagerAuditingPresenter,CarManagerAuditingView>
                                       implements CarManagerAuditingView {
    /**
     * Arguments key for the user type; newInstance writes it and getType reads it.
     */
    private static final String USER_TYPE = "user_type";

    private PullToRefreshListView mRefreshView;  //滑动列表
    private View rootView;

    /**
     * Only a visible hint with an existing presenter does anything: it asks for a refresh with
     * true, then calls clearSavedState, so the isSavedState check in onActivityResult no longer
     * blocks a refresh. Hiding the page changes nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(isVisibleToUser &&mPresenter!=null){
            mPresenter.refreshDatas(true);
            clearSavedState();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.post_all_clues_content_fragment_layout, null);
        // initView must run first, because attaching the presenter may already need the list from
        // getRefreshView.
        initView();
        mPresenter.onAttachView(savedInstanceState);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its own state into the same bundle after the base class has saved
        // its state.
        mPresenter.onSaveInstance(outState);
    }

    private void initView(){
        mRefreshView = (PullToRefreshListView) rootView.findViewById(R.id.refreshView);
    }

    @Override
    public CarManagerAuditingPresenter createPresenter() {
        return new CarManagerAuditingPresenter(getActivity());
    }

    @Override
    public void showNetErrorView(String msg) {
        // Ends any busy indicator before showing the message as an alert crouton.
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
    public void showLoadingView(boolean loading,String msg) {
        setOnBusy(loading,msg);
    }


    @Override
    public PullToRefreshListView getRefreshView() {
        return mRefreshView;
    }

    @Override
    public int getCateId() {
        // Needs the arguments set by newInstance. A missing key reads as 0.
        return getArguments().getInt(CATEID_KEY);
    }

    @Override
    public int getType() {
        return getArguments().getInt(USER_TYPE);
    }


    /**
     * Swaps the list's empty view. Any current empty view is removed from the list's parent
     * ViewGroup, and the new one is added there and registered. Repeated no-data callbacks
     * therefore leave one empty view instead of stacking them.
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
     * The only place the arguments are built. Both values end up as ints in the bundle that
     * getCateId and getType read.
     */
    public static CSTAllCarAuditingFragment newInstance(int cateId, int type){
        CSTAllCarAuditingFragment fragment = new CSTAllCarAuditingFragment();
        Bundle b = new Bundle();
        b.putInt(CATEID_KEY, cateId);
        b.putInt(USER_TYPE, type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes after returning from another activity unless the base class reports a saved
        // state.
        if(!isSavedState())mPresenter.refreshDatas(true);
    }

}
