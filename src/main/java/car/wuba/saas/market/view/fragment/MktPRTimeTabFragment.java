/*
 * Shows one tab of time choices as a four-column grid with a confirm button, plus a progress bar
 * used while the tab loads. The views are found while onCreateView runs, and then the presenter
 * attaches its content to them. Resume, destroy and visibility changes are passed on to the
 * presenter. The presenter switches between the grid and the progress bar through showTabLoading
 * and hideTabLoading.
 */
package car.wuba.saas.market.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.market.MkPRTimeTabView;
import car.wuba.saas.market.R;
import car.wuba.saas.market.model.CarCluesDatas;
import car.wuba.saas.market.model.MktPRBean;
import car.wuba.saas.market.presenter.MktPRTimeTabPresenter;
import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.ui.recyclerview.divider.GridSpacingItemDecoration;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

/**
 * 易车素材-时间选择
 */
public class MktPRTimeTabFragment extends BaseFragment<MktPRTimeTabPresenter, MkPRTimeTabView> implements MkPRTimeTabView {
    private View rootView;
    private RelativeLayout ll;
    public ProgressBar progressbar;
    public Button btn_confirm;
    public RecyclerView mRecyclerView;

    /**
     * 创建一个新的实例
     */
    public static MktPRTimeTabFragment newInstance(int index, CarCluesDatas.RespDataBean respDataBean, FragmentManager childFragmentManager, MktPRBean.MktPRTimeBean mktPRTimeBean) {
        // The tab index and both beans are stored as arguments, so they come back when the
        // fragment manager recreates the fragment. The beans must therefore be Serializable.
        MktPRTimeTabFragment fragment = new MktPRTimeTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putSerializable("data", respDataBean);
        bundle.putSerializable("mktPRTimeBean", mktPRTimeBean);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public MktPRTimeTabPresenter createPresenter() {
        return new MktPRTimeTabPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_* attributes on the layout's root are not
        // applied.
        rootView = inflater.inflate(R.layout.market_pr_time_content, null);
        // The views are set up before onCreateView returns, earlier than in onViewCreated.
        initView();
        return rootView;
    }


    private void initView() {
        ll = rootView.findViewById(R.id.ll);
        progressbar = rootView.findViewById(R.id.progressbar);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        // The spacing of 15 is converted from dp to pixels, and the span of 4 matches the layout
        // manager.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtil.dip2px(getContext(), 15), true));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        mRecyclerView.setLayoutManager(layoutManager);
        btn_confirm = rootView.findViewById(R.id.btn_confirm);
        mPresenter.attachContentView();
    }

    /**
     * Lets outside code, such as a parent screen, reach this tab's presenter directly.
     */
    public MktPRTimeTabPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onResume() {
        // The presenter is notified before super.onResume, and it is also torn down before
        // super.onDestroy below.
        mPresenter.onResume();
        super.onResume();
    }


    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }


    @Override
    public void showLoadingView(boolean isLoading, String loadTitle) {
        setOnBusy(isLoading, loadTitle);
    }

    @Override
    public void showNodataView(String msg) {
        // Only the busy state is cleared; msg is not shown.
        setOnBusy(false);
    }


    @Override
    public void showErrorView(String msg) {
        WBToast.make(getActivity(), msg, Style.FAIL).show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A pager can set the hint before the fragment is added. In that case getFragmentManager
        // is null, and the hint is dropped entirely, including the call to super. The presenter
        // check covers calls made before createPresenter has run.
        if (getFragmentManager() != null) {
            super.setUserVisibleHint(isVisibleToUser);
            if (mPresenter != null) {
                mPresenter.setUserVisibleHint(isVisibleToUser);
            }
        }
    }

    @Override
    public void showTabLoading() {
        // The grid and the confirm button are swapped for the progress bar; hideTabLoading
        // reverses the swap exactly.
        mRecyclerView.setVisibility(View.GONE);
        btn_confirm.setVisibility(View.GONE);
        progressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTabLoading() {
        mRecyclerView.setVisibility(View.VISIBLE);
        btn_confirm.setVisibility(View.VISIBLE);
        progressbar.setVisibility(View.GONE);
    }

}
