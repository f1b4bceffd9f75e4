package air.com.wuba.cardealertong.car.android.view.clues.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.clues.CSTQuickContentPresenter;
import air.com.wuba.cardealertong.car.android.view.BaseFragment;
import air.com.wuba.cardealertong.car.interfaces.QuickBusinessView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

/**
 * One tab of the quick buy/sell page (CSTSellOrBuyActivity): the list of its type ("type":
 * CSTQuickContentPresenter.JIQIU_TYPE or JISHOU_TYPE), loaded when the tab is shown and on a pull.
 */
public class CSTQuickContentFragment extends BaseFragment<CSTQuickContentPresenter, QuickBusinessView>
        implements QuickBusinessView {

    private PullToRefreshListView mRefreshList;

    public static CSTQuickContentFragment newInstance(int type) {
        CSTQuickContentFragment fragment = new CSTQuickContentFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CSTQuickContentPresenter createPresenter() {
        return new CSTQuickContentPresenter(getArguments().getInt("type"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cst_quick_content_layout, container, false);
        mRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.refreshList);
        mPresenter.attachContentView();
        // The pager shows its first page before this view exists, so that page loads here.
        if (getUserVisibleHint()) {
            mPresenter.refreshDatas(true);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mPresenter != null && mRefreshList != null) {
            mPresenter.refreshDatas(true);
        }
    }

    @Override
    public PullToRefreshListView getRefreshView() {
        return mRefreshList;
    }

    @Override
    public void showNoNetView() {
        mRefreshList.onRefreshComplete();
    }

    @Override
    public void showNoDataView() {
        mRefreshList.onRefreshComplete();
    }

    @Override
    public void showFailView() {
        mRefreshList.onRefreshComplete();
    }

    @Override
    public void showSuccessView() {
        mRefreshList.onRefreshComplete();
    }
}
