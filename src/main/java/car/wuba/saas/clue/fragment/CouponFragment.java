/*
 * Shows a pull-to-refresh list of coupons whose loading is done by a presenter made in
 * createPresenter, while the fragment hands that presenter its list view and adapter through the
 * CouponFragmentView interface. onCreateView inflates the layout, wires the adapter and refresh
 * listener, and copies the base-class presenter into the public field. onResume then asks the
 * presenter for the list using the current request object. Pull gestures go to the presenter as
 * refresh or load-more, and showDefault and showInfo switch between the list and a placeholder
 * view.
 */
package car.wuba.saas.clue.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.adapter.CouponAdapter;
import car.wuba.saas.clue.bean.CouponRequestVo;
import car.wuba.saas.clue.interfaces.CouponFragmentView;
import car.wuba.saas.clue.presenter.CouponFragmentPresenter;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;
import car.wuba.saas.ui.pulltorefreshview.view.UIListView;

public class CouponFragment extends BaseFragment<CouponFragmentPresenter, CouponFragmentView> implements
        AdapterView.OnItemClickListener,
        CouponFragmentView,
        PullToRefreshBase.OnRefreshListener<UIListView> {

    private View showLayout;
    private PullToRefreshListView mListView;
    private CouponAdapter mListAdapter;

    /**
     * Sent to the presenter on each resume; setRequestVo must run before onCreateView for its
     * coupon type to decide clickability, because that check runs only during view creation.
     */
    private CouponRequestVo requestVo = new CouponRequestVo();

    public CouponFragmentPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list view must be found here before checkWhereAndSet configures it.
        initialization(inflater, container);
        checkWhereAndSet();
        init();
        return showLayout;
    }

    public CouponRequestVo getRequestVo() {
        return requestVo;
    }

    public void setRequestVo(CouponRequestVo requestVo) {
        this.requestVo = requestVo;
    }

    private void initialization(LayoutInflater inflater, ViewGroup container) {
        showLayout = inflater.inflate(R.layout.clue_coupon_layout, container, false);
        mListView = (PullToRefreshListView) showLayout.findViewById(R.id.coupon_list);
    }

    private void checkWhereAndSet() {
        //只有类型为101或201时，优惠券列表项才可点击选择
        if (requestVo.getCouPonType() == 101 || requestVo.getCouPonType() == 201) {
            mListView.setOnItemClickListener(this);
        }

        mListAdapter = new CouponAdapter(getActivity(), this);
        mListView.setAdapter(mListAdapter);
        // BOTH allows pulling at the header and at the footer, which onRefresh tells apart.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter's page counter is reset before the list request, on every resume,
        // including the first one after onCreateView.
        mPresenter.resetPageNum();
        mPresenter.getCouponCanUseList(requestVo);
    }

    private void init() {
        presenter = mPresenter;
    }

    @Override
    public PullToRefreshListView getListView() {
        return mListView;
    }

    @Override
    public CouponAdapter getAdapter() {
        return mListAdapter;
    }

    @Override
    public void showDefault() {
        mListView.setVisibility(View.GONE);
        showLayout.findViewById(R.id.coupon_default).setVisibility(View.VISIBLE);
    }

    @Override
    public void showInfo() {
        mListView.setVisibility(View.VISIBLE);
        showLayout.findViewById(R.id.coupon_default).setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.d("CouponFragment", "position:" + position);
        // The click position is shifted down by one before it reaches the adapter, so position 3
        // selects item 2; notifying the adapter redraws the rows with the new selection.
        mListAdapter.setSelectItem(position - 1);
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(PullToRefreshBase<UIListView> refreshView) {
        if (refreshView.isHeaderShown()) {
            mPresenter.refreshListData();
        } else {
            mPresenter.loadMoreListData();
        }
    }

    @Override
    public CouponFragmentPresenter createPresenter() {
        return new CouponFragmentPresenter(this);
    }
}
