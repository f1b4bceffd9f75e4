/*
 * Shows a pull-to-refresh list of coupons and leaves all data work to CouponFragmentPresenter.
 * onCreateView inflates the layout, picks the adapter from the caller's whereCome and requestMark,
 * then copies mPresenter into the public presenter field. Each onResume resets paging and reloads.
 * A pull down calls refreshListData and a pull up calls loadMoreListData. The CouponFragmentView
 * callbacks hand out the list and adapter and switch between the list and the empty placeholder.
 */
package air.com.wuba.cardealertong.car.android.view.user.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.user.CouponFragmentPresenter;
import air.com.wuba.cardealertong.car.android.view.BaseFragment;
import air.com.wuba.cardealertong.car.android.view.user.adapter.CouponAdapter;
import air.com.wuba.cardealertong.car.interfaces.CouponFragmentView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

public class CouponFragment extends BaseFragment<CouponFragmentPresenter, CouponFragmentView> implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<IMListView>, CouponFragmentView {

    /**
     * The creator must set this before onCreateView, because the adapter receives it there and
     * onResume passes it to each coupon query.
     */
    public int requestMark;
    public CouponFragmentPresenter presenter;
    private View showLayout;
    private PullToRefreshListView mListView;
    private CouponAdapter mListAdapter;
    /**
     * This is read only once, in onCreateView, so changing it later does not rebuild the adapter.
     */
    public int whereCome;
    public int FROM_FLUE = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        initialization(inflater, container);
        checkWhereAndSet();
        init();

        return showLayout;

    }

    // 初始化布局
    private void initialization(LayoutInflater inflater, ViewGroup container) {

        showLayout = inflater.inflate(R.layout.cst_coupon_layout, container, false);
        mListView = (PullToRefreshListView) showLayout.findViewById(R.id.coupon_list);
    }

    // 根据来源设置适配器
    private void checkWhereAndSet() {

        // Only when whereCome equals FROM_FLUE (1) are rows clickable, couPonType set to "101" and
        // whereCome passed to the adapter. Any other value gets the two-argument adapter and no
        // click handling.
        if (whereCome == FROM_FLUE) {
            mPresenter.couPonType = "101";
            mListView.setOnItemClickListener(this);
            mListAdapter = new CouponAdapter(getActivity(), requestMark, whereCome);
        } else {
            mListAdapter = new CouponAdapter(getActivity(), requestMark);
        }
        mListView.setAdapter(mListAdapter);
        // BOTH enables pull-down and pull-up, and onRefresh tells the two apart with
        // isHeaderShown.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page counter is reset before each reload, so returning to the fragment fetches from
        // the first page.
        mPresenter.resetPageNum();
        mPresenter.getCouponCanUseList(requestMark);
    }

    private void init() {
        // presenter stays null until onCreateView has run.
        presenter = mPresenter;
    }

    @Override
    public CouponFragmentPresenter createPresenter() {
        return new CouponFragmentPresenter();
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
        // The list and the coupon_default placeholder are shown one at a time; showInfo reverses
        // this.
        showLayout.findViewById(R.id.coupon_default).setVisibility(View.VISIBLE);
    }

    @Override
    public void showInfo() {

        mListView.setVisibility(View.VISIBLE);
        showLayout.findViewById(R.id.coupon_default).setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 列表头部占一个位置
        mListAdapter.setSelectItem(position - 1);
        // For example, tapping the first coupon delivers position 1 and selects adapter index 0.
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(PullToRefreshBase<IMListView> refreshView) {
        if (refreshView.isHeaderShown()) {// 下拉
            mPresenter.refreshListData();

        } else {
            mPresenter.loadMoreListData();
        }
    }
}
