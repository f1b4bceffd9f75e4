/*
 * Hosts the pull-to-refresh car list for the auditing status and implements
 * CarGCCManagerAuditingView for a CarGCCManagerAuditingPresenter. newInstance records a category
 * id and a user type in the arguments bundle, which getCateId and getType return to the presenter.
 * onCreateView finds the list first and then attaches the presenter with the saved-state bundle,
 * so getRefreshView is ready when the presenter uses it. The presenter reports back through the
 * show methods, which update the busy state, pop an alert or set an empty view. A refresh is
 * requested when the page turns visible and after an activity result.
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
import car.wuba.saas.olpost.presenter.CarGCCManagerAuditingPresenter;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

/**
 * 车源状态：审核中
 */
public class CSTGCCAllCarAuditingFragment extends BaseFragment<CarGCCManagerAuditingPresenter, CarGCCManagerAuditingView>
                                           implements CarGCCManagerAuditingView {
    /**
     * Arguments key for the user type, written by newInstance and read by getType.
     */
    private static final String USER_TYPE = "user_type";
    private PullToRefreshListView mRefreshView;
    private View rootView;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only acts when the page is shown and the presenter exists: it requests a refresh with
        // true, then calls clearSavedState so that onActivityResult's isSavedState check can pass
        // later.
        if(isVisibleToUser &&mPresenter!=null){
            mPresenter.refreshDatas(true);
            clearSavedState();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.post_all_clues_content_fragment_layout, null);
        // initView has to precede the presenter attach, because the presenter obtains the list
        // through getRefreshView.
        initView();
        mPresenter.onAttachView(savedInstanceState);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter's state follows the base class's state in the same bundle.
        mPresenter.onSaveInstance(outState);
    }

    private void initView(){
        mRefreshView = (PullToRefreshListView) rootView.findViewById(R.id.refreshView);
    }

    @Override
    public CarGCCManagerAuditingPresenter createPresenter() {
        return new CarGCCManagerAuditingPresenter(getActivity());
    }

    @Override
    public void showNetErrorView(String msg) {
        // The busy state is turned off before the message is shown as an alert crouton.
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
        // Depends on the arguments from newInstance; an absent key reads as 0.
        return getArguments().getInt(CATEID_KEY);
    }

    @Override
    public int getType() {
        return getArguments().getInt(USER_TYPE);
    }


    /**
     * Replaces the list's empty view. The old one is removed from the list's parent ViewGroup, the
     * new one is added there, and the list is pointed at it, so repeated empty results never pile
     * up views.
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
     * Creates the fragment with the only arguments it reads: the category id and the user type,
     * both as ints.
     */
    public static CSTGCCAllCarAuditingFragment newInstance(int cateId, int type){
        CSTGCCAllCarAuditingFragment fragment = new CSTGCCAllCarAuditingFragment();
        Bundle b = new Bundle();
        b.putInt(CATEID_KEY, cateId);
        b.putInt(USER_TYPE, type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After another activity returns, the list reloads unless the base class reports a saved
        // state.
        if(!isSavedState())mPresenter.refreshDatas(true);
    }

}
