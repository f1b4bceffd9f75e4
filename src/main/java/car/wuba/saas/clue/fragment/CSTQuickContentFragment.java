/*
 * One pager page of the quick-service list, with a type fixed at creation (0 for buy requests,
 * otherwise sell). CSTQuickContentPresenter reads the city id and the list view from this
 * fragment, and it reports back through the show* methods, which end the refresh and clear the
 * busy state. A QuickEvent on the event bus updates the city id and reloads the page if it is
 * visible. Becoming visible also triggers a reload.
 */
package car.wuba.saas.clue.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.interfaces.QuickBusinessView;
import car.wuba.saas.clue.presenter.CSTQuickContentPresenter;
import car.wuba.saas.eventbus.AsyncEvent;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import org.greenrobot.eventbus.Subscribe;

/**
 * 快捷服务列表
 */

public class CSTQuickContentFragment extends BaseFragment<CSTQuickContentPresenter,QuickBusinessView>  implements QuickBusinessView{

    private View rootView;
    private PullToRefreshListView mRefreshList;

    /**
     * Starts empty until the first QuickEvent arrives.
     */
    private String cityId = "";


    /**
     * The type is kept in the arguments so that it survives recreation. createPresenter and
     * setEmptyView read it back.
     */
    public static CSTQuickContentFragment newInstance(int type){
        CSTQuickContentFragment fragment = new CSTQuickContentFragment();
        Bundle args = new Bundle();
        args.putInt("type",type);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unRegister in onDestroy. Without that pairing, events would keep reaching a
        // destroyed fragment.
        EventDispater.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.clue_quick_content_layout,null);
        initView();
        // initView has already run, so getRefreshView returns the real list.
        mPresenter.attachContentView();
        // The pager shows its first page before this view exists, so that page loads here.
        if (getUserVisibleHint()) {
            mPresenter.refreshDatas(true);
        }
        return rootView;
    }

    private void initView() {

        mRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.refreshList);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventDispater.getDefault().unRegister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pager visibility changes can arrive before the presenter exists. The null check skips
        // those cases, and onCreateView covers the first load.
        if (isVisibleToUser && mPresenter != null) {
            mPresenter.refreshDatas(true);
        }
    }

    @Override
    public CSTQuickContentPresenter createPresenter() {
        // Relies on the arguments from newInstance. Without them, getArguments is null.
        int type = getArguments().getInt("type");
        return new CSTQuickContentPresenter(type);
    }

    @Subscribe
    public void onEvent(QuickEvent event){
        // The city id is stored even when the page is hidden, so the next visibility refresh uses
        // it.
        cityId = event.arg2;
        if (getUserVisibleHint() && mPresenter != null){
            mPresenter.refreshDatas(true);
        }
    }

    @Override
    public String getCityId() {
        return cityId;
    }

    @Override
    public PullToRefreshListView getRefreshView() {
        return mRefreshList;
    }


    @Override
    public void showNoDataView() {
        showLoadingView(false);
        mRefreshList.onRefreshComplete();
        setEmptyView();

    }

    @Override
    public void showNoNetView() {
        showLoadingView(false);
        // The end of the refresh is posted 300 ms later instead of running at once.
        mRefreshList.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshList.onRefreshComplete();
            }
        }, 300);
    }

    @Override
    public void showFailView(String msg) {
        showLoadingView(false);
        mRefreshList.onRefreshComplete();
        Crouton.makeText(getActivity(),msg, Style.ALERT).show();
    }

    @Override
    public void showSuccessView() {
        showLoadingView(false);
        mRefreshList.onRefreshComplete();
    }

    /**
     * The private constructor means instances come only from newIntance, which puts the city id in
     * arg2 for onEvent to read.
     */
    public static class QuickEvent extends AsyncEvent {
        public static final String QUICK_TAG = "quickTag";
        private QuickEvent() {
            super(QUICK_TAG);
        }

        public static QuickEvent newIntance(String cityId) {
            QuickEvent event = new QuickEvent();
            event.arg2 = cityId;
            return event;
        }
    }


    @Override
    public void showLoadingView(boolean show) {
        setOnBusy(show);
    }


    private void setEmptyView() {
        int stringID = 0;
        if (getArguments().getInt("type") == 0){
            //求购
            stringID = R.string.clue_car_quick_puy_have_no_data;
        }else{
            //出售
            stringID = R.string.clue_car_quick_sell_have_no_data;
        }
        View noDataLayout = LayoutInflater.from(getContext()).inflate(R.layout.clue_common_null_view_layout,null);
        setEmptyView(noDataLayout);

    }

    private void setEmptyView(View noDataLayout) {
        // Any earlier empty view is removed from the list's parent first, so repeated no-data
        // results replace the layout instead of stacking copies.
        View emptyView = mRefreshList.getRefreshableView().getEmptyView();
        if (null != emptyView) {
            ((ViewGroup) mRefreshList.getRefreshableView().getParent()).removeView(emptyView);
        }
        ((ViewGroup) mRefreshList.getRefreshableView().getParent()).addView(noDataLayout);
        mRefreshList.setEmptyView(noDataLayout);
    }

    private void initCityId() {

    }
}
