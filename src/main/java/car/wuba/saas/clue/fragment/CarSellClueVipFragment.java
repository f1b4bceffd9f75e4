/*
 * Acts as the view half of a presenter pair for the clue list. It inflates a layout that holds a
 * pull-to-refresh list, a filter bar and four drop-down filter labels, and exposes each one
 * through the CarSellClueVipView getters. createPresenter builds a CarSellClueVipPresenter from
 * the activity and this fragment. onCreateView calls mPresenter.init() only after every view has
 * been looked up, so the presenter can read the views through the getters. Activity results go to
 * the presenter after super runs.
 */
package car.wuba.saas.clue.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.ClueCollectOrBuyActivity;
import car.wuba.saas.clue.interfaces.CarSellClueVipView;
import car.wuba.saas.clue.presenter.CarSellClueVipPresenter;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

import com.dortefen.bangbang.uicomponents.other.DownarrowTextView;

/**
 * 线索收藏界面
 */
public class CarSellClueVipFragment extends BaseFragment<CarSellClueVipPresenter, CarSellClueVipView> implements CarSellClueVipView {


    private DownarrowTextView areaDT;
    private DownarrowTextView brandDT;
    private DownarrowTextView jiageDT;
    private DownarrowTextView statusDT;
    private PullToRefreshListView mListView;
    private LinearLayout chooseLayout;



    /**
     * Kept public and argument-free because the framework re-creates fragments through this
     * constructor.
     */
    public CarSellClueVipFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Exposes the inherited mPresenter to callers outside the fragment.
     */
    public CarSellClueVipPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Static helper that does not touch any fragment instance; it opens the buy list through
     * ClueCollectOrBuyActivity.
     */
    public static void goCarSellClueVipFragment(Activity activity){
        ClueCollectOrBuyActivity.goBuyList(activity);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Every view field is assigned here, before the presenter starts.
        View view = getView(inflater, container);

        // If init ran before getView, the getters below would still return null.
        mPresenter.init();

        return view;
    }

    @NonNull
    private View getView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.clue_car_novip_showing, container, false);
        mListView = (PullToRefreshListView) view.findViewById(R.id.car_novip_list);
        chooseLayout = (LinearLayout)view.findViewById(R.id.zp_management_optimize_layout);
        /**
         * 筛选地区
         */
        areaDT=(DownarrowTextView)view.findViewById(R.id.car_collect_area);
        /**
         * 筛选品牌
         */
        brandDT = (DownarrowTextView)view.findViewById(R.id.car_collect_brand);
        /**
         * 筛选价格
         */
        jiageDT  =(DownarrowTextView)view.findViewById(R.id.car_collect_jiage);

        // Unlike the other three labels, this one is found by a purchase-request status id.
        statusDT = (DownarrowTextView)view.findViewById(R.id.car_qiugou_status);
        return view;
    }

    @Override
    public CarSellClueVipPresenter createPresenter() {
        // Receives this fragment as the view, so the presenter reaches the widgets through the
        // getters.
        return new CarSellClueVipPresenter(getActivity(), this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded to the presenter after super, so result handling lives in the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public PullToRefreshListView getListView() {
        return mListView;
    }

    @Override
    public LinearLayout getChooseLayout() {
        return chooseLayout;
    }

    @Override
    public DownarrowTextView getAreaDT() {
        return areaDT;
    }

    @Override
    public DownarrowTextView getBrandDT() {
        return brandDT;
    }

    @Override
    public DownarrowTextView getJiaGeDT() {
        return jiageDT;
    }

    @Override
    public DownarrowTextView getStatusDT() {
        return statusDT;
    }
}
