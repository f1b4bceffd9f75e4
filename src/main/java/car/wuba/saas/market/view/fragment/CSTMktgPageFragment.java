/*
 * Hosts a pull-to-refresh vertical list whose loading, content, empty and error states are driven
 * by CSTMktgPresenter. After the layout is inflated, onViewCreated finds the views and then calls
 * presenter init to load the first page. Three paths reload data: pulling down and tapping the
 * empty view call refreshListData, and refreshCurrentPage, called from outside, runs init again.
 * The presenter reports back through the MarketingView callbacks, which toggle the busy overlay,
 * show the empty view or show a toast.
 */
package car.wuba.saas.market.view.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.baseRes.interfaces.RefreshViewInterface;
import car.wuba.saas.market.MarketingView;
import car.wuba.saas.market.R;
import car.wuba.saas.market.presenter.CSTMktgPresenter;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshRecyclerView;
import car.wuba.saas.ui.pulltorefreshview.view.RecycleViewDivider;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

public class CSTMktgPageFragment extends BaseFragment<CSTMktgPresenter, MarketingView> implements View.OnClickListener, RefreshViewInterface, MarketingView {
    private static final String TAG = "CSTMktgPageFragment";
    /**
     * These public view fields stay null until initView runs from onViewCreated.
     */
    public HeaderView mHeaderView;
    public TextView tv;
    public TextView left_tv;
    public TextView right_tv;
    public LinearLayout top_ll;
    public LinearLayout data_statistics_ll;
    public PullToRefreshRecyclerView pullToRefreshRecyclerView;
    public TextView data_statistics_tv;


    public CSTMktgPageFragment() {
    }


    @Override
    public CSTMktgPresenter createPresenter() {
        // The presenter receives the fragment itself as its view.
        return new CSTMktgPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.market_home_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        initView(root);
    }

    /**
     * Returns the platform's status bar height in pixels. getIdentifier returns 0 when the
     * resource is missing, and in that case the height falls back to 24 treated as dp and scaled
     * by the system density. A density of 3.0, for example, gives 72 px.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen",
                "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            Resources r = Resources.getSystem();
            float sp = 24;
            result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sp, r.getDisplayMetrics());
        }
        return result;
    }

    private void initView(View view) {
        mHeaderView = view.findViewById(R.id.headerView);
        Bundle bundle = getArguments();
        // The header is centered only when the argument showType is exactly "marketing". The
        // default "" keeps a missing key from causing a null comparison, and a null bundle keeps
        // the default header.
        if (bundle != null && "marketing".equals(bundle.getString("showType", ""))) {
            mHeaderView.setHeaderElement(Gravity.CENTER);
        }
        data_statistics_ll = view.findViewById(R.id.data_statistics_ll);
        data_statistics_tv = view.findViewById(R.id.data_statistics_tv);
        pullToRefreshRecyclerView = view.findViewById(R.id.pullToRefreshRecyclerView);
        // The divider and layout manager go on the inner RecyclerView, not on the pull-to-refresh
        // wrapper.
        RecyclerView mRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL
                , 1, getResources().getColor(R.color.color_E5E5E5)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With PULL_FROM_START, only onPullDownToRefresh fires, which is why the pull-up handler
        // is empty.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshRecyclerView.setOnRefreshListener(new RefreshListener());

        top_ll = view.findViewById(R.id.top_ll);
        left_tv = view.findViewById(R.id.left_tv);
        right_tv = view.findViewById(R.id.right_tv);
        // init runs last, so any callback it triggers finds every field assigned.
        mPresenter.init();
    }

    @Override
    public void refreshCurrentPage(String source) {
        // The guard covers calls that arrive before the presenter exists.
        if (mPresenter != null) {
            mPresenter.init();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the header's right text opens the car type list; clicks from any other view are
        // ignored.
        if (view.getId() == R.id.header_right_text) {
            mPresenter.showCarTypeList();
        }
    }


    @Override
    public void dismissLoadingView() {
        setOnBusy(false);
    }

    @Override
    public void showLoadingView() {
        setOnBusy(true);
    }

    @Override
    public void showNodataView(String msgHint) {
        setOnBusy(false);
        // The empty view is looked up in the host activity's layout, not in this fragment's root,
        // so the fragment must be attached.
        View nodataView = getActivity().findViewById(R.id.emptyll);
        TextView promotText = nodataView.findViewById(R.id.promotText);
        promotText.setText(msgHint);
        nodataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.refreshListData();
            }
        });
        // Marking the refresh complete stops any running pull indicator, so a later pull can start
        // a new refresh.
        pullToRefreshRecyclerView.setEmptyView(nodataView);
        pullToRefreshRecyclerView.onRefreshComplete();
    }

    /**
     * Hides the list and appends the given view to the list's parent, filling it and centered.
     */
    private void addEmptyView(View nodataView) {
        pullToRefreshRecyclerView.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        ((ViewGroup) pullToRefreshRecyclerView.getParent()).addView(nodataView, lp);
    }

    @Override
    public void showErrorView(String msgHint) {
        // Only a failure toast appears; ending the busy state is left to dismissLoadingView.
        WBToast.make(getActivity(), msgHint, Style.FAIL).show();
    }

    /*刷新监听类*/
    private class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // A pull-down reloads the list through the same path as tapping the empty view.
            mPresenter.refreshListData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
