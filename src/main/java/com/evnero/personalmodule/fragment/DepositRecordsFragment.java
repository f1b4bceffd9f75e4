/*
 * Shows a paged, pull-to-refresh list of deposit records of one type, read from the "type"
 * argument, with an empty-state view when there are none. onActivityCreated builds a
 * DepositRecordsPresenter and starts a refresh. Pull and load-more gestures call the presenter
 * again, and its replies come back through onResponse, onFailure or onSessionInvalid. mData is
 * shared by the adapter and onResponse, which changes it in place and then notifies the adapter.
 * isRefreshing and isLastPage carry paging state from a request to its reply, and the adapter
 * turns each record into a row, hiding optional fields that are empty.
 */
package com.evnero.personalmodule.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrino.base.BaseFragment;
import com.solrino.base.adapter.decoration.DividerDecoration;
import com.solrino.base.adapter.recycler.CommonAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.base.request.DepositRecordsPresenter;
import com.solrino.base.pojo.IndividualDepositRecordsBean;
import com.solrino.base.pojo.IndividualDepositRecordsItemBean;
import com.solrino.base.widget.expand.RefreshAndLoadMoreView;
import com.solrino.base.widget.expand.RefreshLayout;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.util.StringUtil;
import com.solrino.library.util.ToastUtil;
import com.evnero.personalmodule.R;

import java.util.ArrayList;
import java.util.List;

public class DepositRecordsFragment extends BaseFragment {

    /**
     * Root view, inflated once and cached; later onCreateView calls return it again, so initView
     * runs only once per fragment instance.
     */
    private View mView;

    /**
     * Read from the arguments in initConfig and passed to the DepositRecordsPresenter when it is
     * built.
     */
    private int mType = 0;

    /**
     * Backing list handed to the adapter in initView; it is only cleared and appended to, never
     * reassigned, so the adapter always sees the rows onResponse writes.
     */
    private List<IndividualDepositRecordsItemBean> mData = new ArrayList<>();

    private RefreshAndLoadMoreView refreshView;
    private DepositRecordsPresenter presenter;
    /**
     * True while a refresh is pending; onResponse clears mData only when this is set, and resets
     * it to false after every successful reply.
     */
    private boolean isRefreshing;
    /**
     * Set by onResponse once pageIndex reaches totalPage and cleared only by a pull-to-refresh;
     * while it is set, load-more sends no request.
     */
    private boolean isLastPage;
    private CommonAdapter<IndividualDepositRecordsItemBean> adapter;
    private View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //接收传递过来的bundle数据
        initConfig();


        // initConfig runs on every call, but the layout is inflated and wired only the first time;
        // a recreated view hierarchy reuses the cached mView.
        if (mView == null) {
            mView = inflater.inflate(R.layout.personal_deposit_records_fragment_layout, container, false);
            initView();
        }

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created here rather than in initView, so the refresh and load-more
        // listeners rely on this having run before the user can trigger them; isRefreshing is set
        // first so the first reply replaces mData.
        presenter = new DepositRecordsPresenter(this, mType);
        isRefreshing = true;
        presenter.refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取fragment类型
     */
    private void initConfig() {
        // Requires arguments to be set before the view is created; a missing "type" key yields the
        // default 0.
        mType = this.getArguments().getInt("type");
    }

    private void initView() {

        // The refresh container and the empty-state view are siblings; showEmptyView and
        // showListView leave exactly one of them visible.
        refreshView = mView.findViewById(R.id.rv_recycle);
        emptyView = mView.findViewById(R.id.no_data);

        // The shared no-data layout is given this screen's own image and message here.
        ImageView viewById = mView.findViewById(R.id.id_no_data_iv);
        viewById.setImageResource(R.drawable.personal_no_deposit_record);
        TextView id_no_data_tv_text = mView.findViewById(R.id.id_no_data_tv_text);
        id_no_data_tv_text.setText("暂无任何交易账户记录");


        refreshView.setListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets isLastPage so paging can start over, and isRefreshing tells
                // onResponse to drop the old rows.
                isRefreshing = true;
                isLastPage = false;
                presenter.refreshData();
            }

            @Override
            public void onLoadMore() {
                // At the last page no request is sent; startLoadMore is still called, as on every
                // reply path, and a toast reports that there is no further page.
                if (isLastPage) {
                    refreshView.startLoadMore();
                    ToastUtil.showToast("已经是最后一页");
                } else {
                    presenter.loadMoreData();
                }
            }
        });
        refreshView.setType(RefreshLayout.Type.FOLLOW);
        refreshView.setGive(RefreshLayout.Give.BOTH);

        refreshView.addItemDecoration(new DividerDecoration(getActivity(), 10, getActivity().getResources().getColor(R.color.transparent), false, true));
        refreshView.setLayoutManager(new LinearLayoutManager(getActivity()));

        //设置recyclerView的数据和adapter
        adapter = new CommonAdapter<IndividualDepositRecordsItemBean>(
                getActivity(), R.layout.personal_deposit_records_item, mData) {
            @Override
            protected void convert(ViewHolder holder, IndividualDepositRecordsItemBean cardBeans, int position) {

                String depositName = "";

                // Type codes 1 to 9 each map to their own label; any other value, including 0,
                // falls back to the default label.
                int depositType = cardBeans.getDepositType();

                switch (depositType) {
                    case 1:
                        depositName = "充值";
                        break;
                    case 2:
                        depositName = "提取";
                        break;
                    case 3:
                        depositName = "支付车款";
                        break;
                    case 4:
                        depositName = "扣除";
                        break;
                    case 5:
                        depositName = "交易服务费";
                        break;
                    case 6:
                        depositName = "返还";
                        break;
                    case 7:
                        depositName = "冻结保证金";
                        break;
                    case 8:
                        depositName = "解冻保证金";
                        break;
                    case 9:
                        depositName = "支付套餐价";
                        break;
                    default:
                        depositName = "保证金";
                        break;
                }


                //业务类型
                holder.setText(R.id.tv_item_title, depositName);
                //车辆名称
                if (StringUtil.isEmpty(cardBeans.getCarName())) {
                    // Label and value are hidden together when there is no car name and shown
                    // together otherwise; rows are recycled, so each branch must set both
                    // visibilities explicitly.
                    holder.setVisible(R.id.tv_vehicle_name_value, false);
                    holder.setVisible(R.id.tv_vehicle_name, false);

                } else {
                    holder.setText(R.id.tv_vehicle_name_value, cardBeans.getCarName());
                    holder.setVisible(R.id.tv_vehicle_name_value, true);
                    holder.setVisible(R.id.tv_vehicle_name, true);

                }

                //订单编号
                if (StringUtil.isEmpty(cardBeans.getOrderName())) {
                    // Same paired hide/show rule as the car name, applied to the order name.
                    holder.setVisible(R.id.tv_order_id, false);
                    holder.setVisible(R.id.tv_order_id_value, false);
                } else {
                    holder.setText(R.id.tv_order_id_value, cardBeans.getOrderName());
                    holder.setVisible(R.id.tv_order_id_value, true);
                    holder.setVisible(R.id.tv_order_id, true);
                }

                //时间
                holder.setText(R.id.tv_time_value, cardBeans.getTime());
                //充值金额
                if (!StringUtil.isEmpty(cardBeans.getAmount())) {


                    // The sign decides the colour: an amount such as "+50.00" is drawn green,
                    // anything else, e.g. "-50.00", orange; the currency suffix is appended to the
                    // raw string.
                    if (cardBeans.getAmount().startsWith("+")) {
                        holder.setTextColor(R.id.tv_fare, Color.parseColor("#57A773"));
                    } else {
                        holder.setTextColor(R.id.tv_fare, Color.parseColor("#FF642E"));
                    }

                    holder.setText(R.id.tv_fare, cardBeans.getAmount() + "元");
                }

                //详情描述
                if (StringUtil.isEmpty(cardBeans.getDesc())) {
                    // Description label and value follow the same paired visibility rule.
                    holder.setVisible(R.id.tv_detail, false);
                    holder.setVisible(R.id.tv_detail_value, false);

                } else {
                    holder.setVisible(R.id.tv_detail, true);
                    holder.setVisible(R.id.tv_detail_value, true);
                    holder.setText(R.id.tv_detail_value, cardBeans.getDesc());

                }

            }
        };

        refreshView.setAdapter(adapter);


    }

    /**
     * 接口返回成功的
     */
    @Override
    public void onResponse(BaseGlobalBean url, int requestCode) {
        super.onResponse(url, requestCode);
        // Called first on every reply path, including failure and session expiry, as in the
        // last-page branch of onLoadMore.
        refreshView.startLoadMore();
        IndividualDepositRecordsBean bean = (IndividualDepositRecordsBean) url.getData();//返回的数据集合

        //判断是否是最后一页
        int totalPage = bean.getTotalPage();
        int pageIndex = bean.getPageIndex();

        // For example pageIndex 3 with totalPage 3 marks the last page; pageIndex 1 with totalPage
        // 0 does too, so an empty result set stops further loads.
        if (pageIndex >= totalPage) {
            isLastPage = true;
        }

        ArrayList<IndividualDepositRecordsItemBean> mAdapterData = bean.getList();

        // Only a non-empty page touches mData: a refresh replaces the rows and a load-more appends
        // them, while an empty or null page leaves the current rows as they are.
        if (mAdapterData != null && mAdapterData.size() != 0) {
            if (isRefreshing) {
                mData.clear();
            }

            mData.addAll(mAdapterData);

        } else {
            if (isRefreshing) {

            }
        }

        // Visibility follows the total row count, not the latest page, so an empty load-more page
        // keeps the list showing.
        if (mData.size() == 0) {
            showEmptyView();
        } else {
            showListView();
        }

        // Reset after every successful reply so later load-more pages are appended instead of
        // replacing the list.
        isRefreshing = false;

        // The whole list is redrawn because rows may have been cleared as well as added.
        adapter.notifyDataSetChanged();
    }


    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.GONE);
    }

    private void showListView() {
        emptyView.setVisibility(View.GONE);
        refreshView.setVisibility(View.VISIBLE);
    }

    /**
     * 接口返回失败的
     */
    @Override
    public void onFailure(Exception e, String msg, int code) {
        super.onFailure(e, msg, code);
        // Any failure switches to the empty-state view, even when rows are already loaded; mData
        // itself is left unchanged.
        refreshView.startLoadMore();

        showEmptyView();

    }

    @Override
    public void onSessionInvalid(String msg, int code){
        // Only the load state is touched here; the visible views and the paging flags stay as they
        // were.
        super.onSessionInvalid(msg, code);
        refreshView.startLoadMore();
    }

}
