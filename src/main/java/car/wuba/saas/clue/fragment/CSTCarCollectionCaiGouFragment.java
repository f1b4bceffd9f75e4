/*
 * Screen for collected purchase cars. It inflates a head bar, four dropdown filters (area, brand,
 * price, more), a filter-row container and a pull-to-refresh list. The views are exposed through
 * CSTCarCaiGouView getters so that CSTCarCaiGouPresenter can fill and drive them. The presenter is
 * initialised only after the views exist, and every activity result is forwarded to it. An
 * analytics event is logged each time the fragment is created.
 */
package car.wuba.saas.clue.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.ClueCollectOrBuyActivity;
import car.wuba.saas.clue.interfaces.CSTCarCaiGouView;
import car.wuba.saas.clue.presenter.CSTCarCaiGouPresenter;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.other.DownarrowTextView;

/**
 * 采购车辆收藏
 */
public class CSTCarCollectionCaiGouFragment extends BaseFragment<CSTCarCaiGouPresenter,CSTCarCaiGouView> implements CSTCarCaiGouView {

    private static final String TAG = "CSTCarCollectionCaiGouFragment";
    public static final int REQUEST_CODE_AREA = 0;
    /**
     * The codes are consecutive: area 0, type 1, price 2, more 3. They must stay distinct so that
     * returned results can be told apart.
     */
    public static final int REQUEST_CODE_TYPE = REQUEST_CODE_AREA + 1;
    public static final int REQUEST_CODE_JIAGE = REQUEST_CODE_TYPE + 1;
    public static final int REQUEST_CODE_MORE = REQUEST_CODE_JIAGE + 1;

    private View mLayoutRoot;
    private IMHeadBar mHeadBar;
    private DownarrowTextView mArea;
    private DownarrowTextView mBrand;
    private DownarrowTextView mPrice;
    private DownarrowTextView mMore;
    private IMTextView mNodataTip;
    private PullToRefreshListView mCollectList;
    private LinearLayout zp_management_optimize_layout;

    @Override
    public CSTCarCaiGouPresenter createPresenter() {
        // The presenter gets the host activity and this fragment as its view.
        return new CSTCarCaiGouPresenter(getActivity(),this);
    }

    /**
     * Opens the list through ClueCollectOrBuyActivity instead of building the fragment directly.
     */
    public static  void goThisFragment(Activity context){
        ClueCollectOrBuyActivity.goCollectList(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Fires before super.onCreate, on every creation, including recreation after a
        // configuration change.
        AnalyticsAgent.getInstance().onEvent(getActivity(), "xs_sc_cg_show");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLayoutRoot = inflater.inflate(R.layout.clue_car_collect_fragment, container, false);
        mHeadBar = (IMHeadBar) mLayoutRoot.findViewById(R.id.car_collect_headbar);
        // The head bar's back action is bound to the host activity.
        mHeadBar.enableDefaultBackEvent(getActivity());
        zp_management_optimize_layout = (LinearLayout) mLayoutRoot.findViewById(R.id.zp_management_optimize_layout);
        mArea = (DownarrowTextView) mLayoutRoot.findViewById(R.id.car_collect_area);
        mBrand = (DownarrowTextView) mLayoutRoot.findViewById(R.id.car_collect_brand);
        mPrice = (DownarrowTextView) mLayoutRoot.findViewById(R.id.car_collect_jiage);
        mMore = (DownarrowTextView) mLayoutRoot.findViewById(R.id.car_collect_more);
        mCollectList = (PullToRefreshListView) mLayoutRoot.findViewById(R.id.car_collect_list);
        return mLayoutRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has assigned every view field, so the getters the presenter may
        // call no longer return null.
        mPresenter.init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request and result code is passed on unfiltered; the presenter decides what to
        // handle.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    public CSTCarCaiGouPresenter getPresenter(){
        return mPresenter;
    }

    @Override
    public LinearLayout getChooseLayout() {
        // Container for the row of filter dropdowns.
        return zp_management_optimize_layout;
    }

    @Override
    public PullToRefreshListView getListView() {
        return mCollectList;
    }

    @Override
    public DownarrowTextView getAreaDT() {
        return mArea;
    }

    @Override
    public DownarrowTextView getBrandDT() {
        return mBrand;
    }

    @Override
    public DownarrowTextView getJiaGeDT() {
        return mPrice;
    }

    @Override
    public DownarrowTextView getMoreDT() {
        return mMore;
    }
}
