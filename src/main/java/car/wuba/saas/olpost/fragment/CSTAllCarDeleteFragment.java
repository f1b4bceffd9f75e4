/*
 * Hosts a pull-to-refresh car list for the deleted status and serves as the CarManagerAuditingView
 * for a CarManagerDeletePresenter. newInstance puts a category id and a user type into the
 * arguments, and getCateId and getType hand them to the presenter. onCreateView finds the list
 * before it attaches the presenter with the saved-state bundle, so the list exists when the
 * presenter asks for it. The presenter's callbacks clear or set the busy state, show an alert, or
 * install an empty view. Becoming visible and receiving an activity result both request a refresh.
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
import car.wuba.saas.olpost.presenter.CarManagerDeletePresenter;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

/**
 * 事实状态：删除
 */
public class CSTAllCarDeleteFragment extends BaseFragment<CarManagerDeletePresenter,CarManagerAuditingView> implements CarManagerAuditingView{

    /**
     * Arguments key for the user type, shared by newInstance and getType.
     */
    private static final String USER_TYPE = "user_type";
    private PullToRefreshListView mRefreshView;
    private View rootView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A refresh is only requested when the page is shown and the presenter already exists.
        // clearSavedState follows, so onActivityResult's isSavedState guard lets later refreshes
        // through.
        if(isVisibleToUser &&mPresenter!=null){
            mPresenter.refreshDatas(true);
            clearSavedState();
        }
    }

    /**
     * Adds nothing to the base class's onResume.
     */
    public void onResume() {
        super.onResume();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.post_all_clues_content_fragment_layout, null);
        // The list must be looked up before the presenter attaches, since the presenter reaches it
        // through getRefreshView.
        initView();
        mPresenter.onAttachView(savedInstanceState);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Presenter state goes into the same bundle after the base class has saved its own.
        mPresenter.onSaveInstance(outState);
    }

    private void initView(){
        mRefreshView = (PullToRefreshListView) rootView.findViewById(R.id.refreshView);

    }

    @Override
    public CarManagerDeletePresenter createPresenter() {
        return new CarManagerDeletePresenter(getActivity());
    }

    @Override
    public void showNetErrorView(String msg) {
        // The busy state is cleared before the error text appears as an alert crouton.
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
        // Reads the arguments from newInstance; an absent key gives 0.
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
     * Removes the empty view currently on the list from the list's parent ViewGroup, adds the
     * given view there, and registers it. Each no-data callback thus leaves exactly one empty view
     * in place.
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
     * Builds the only arguments bundle this fragment reads, holding the category id and the user
     * type as ints.
     */
    public static CSTAllCarDeleteFragment newInstance(int cateId, int type){
        CSTAllCarDeleteFragment fragment = new CSTAllCarDeleteFragment();
        Bundle b = new Bundle();
        b.putInt(CATEID_KEY, cateId);
        b.putInt(USER_TYPE, type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike the auditing page, this also checks that the presenter exists. No refresh happens
        // while the base class reports a saved state.
        if(mPresenter!=null&&!isSavedState())mPresenter.refreshDatas(true);
    }
}
