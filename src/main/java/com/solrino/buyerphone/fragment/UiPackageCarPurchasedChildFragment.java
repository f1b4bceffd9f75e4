/*
 * Lazy-loaded tab that lists bought package cars for one order status, taken from the "status"
 * argument, in a refresh-and-load-more view. The base class supplies the layout id and calls the
 * init methods. initListener uses the adapter created in initData, so initData must run first. The
 * data source reports pages back through onDataLoaded, which also switches the view's Give mode
 * according to page size. Item taps open the detail screen. Pay taps open online pay with request
 * code 1015, and a successful result reloads the list.
 */
package com.solrino.buyerphone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrino.base.adapter.decoration.DividerDecoration;
import com.solrino.base.widget.expand.RefreshAndLoadMoreView;
import com.solrino.base.widget.expand.RefreshLayout;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.PackageCarPurchasedAdapter;
import com.solrino.buyerphone.data.PackageCarBaseListDataSource;
import com.solrino.buyerphone.data.PackageCarBoughtListDataSource;
import com.solrino.buyerphone.ui.bean.RespPackageCarData;
import com.solrino.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class UiPackageCarPurchasedChildFragment extends BaseLazyLoadFragment implements PackageCarPurchasedAdapter.ItemClickListener, PackageCarBaseListDataSource.PackageCarListCallBack {

    private RefreshAndLoadMoreView refreshView;
    private View noDataView;
    private ImageView noDataImage;
    private TextView noDataText;
    private PackageCarPurchasedAdapter adapter;
    /**
     * Replaced by each non-empty or empty fresh result, and added to on each non-empty load-more
     * page.
     */
    private List<RespPackageCarData> dataList;
    protected PackageCarBaseListDataSource dataSource;

    @Override
    protected int getLayoutId() {
        return R.layout.ui_car_purchased_child_fragment;
    }

    @Override
    protected void initView() {
        refreshView = (RefreshAndLoadMoreView) findViewById(R.id.uirv_refreshView);
        noDataView = findViewById(R.id.uill_pick_car_no_data);
        noDataImage = (ImageView) findViewById(R.id.id_no_data_iv);
        noDataText = (TextView) findViewById(R.id.id_no_data_tv_text);
        refreshView.setType(RefreshLayout.Type.FOLLOW);
        refreshView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshView.addItemDecoration(new DividerDecoration(getContext(), 6, getResources().getColor(R.color.uc_f6f6f6),false,true));
    }

    @Override
    protected void initData() {
        super.initData();
        // Arguments must be set before this runs. A missing "status" key defaults to 0.
        int status = getArguments().getInt("status", 0);
        dataSource = new PackageCarBoughtListDataSource(getActivity(), status, this);
        dataList = new ArrayList<>();
        adapter = new PackageCarPurchasedAdapter(getContext(), dataList);
        refreshView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        refreshView.setListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                dataSource.initData();
            }

            @Override
            public void onLoadMore() {
                //加载更多
                dataSource.loadMore();
            }
        });
        // The adapter must already exist here, because it is created in initData.
        adapter.setItemClickListener(this);
    }

    @Override
    protected void loadData() {
        // The first lazy load and the later reloads both start from the first page through
        // initData.
        dataSource.initData();
    }

    public void reloadData() {
        dataSource.initData();
    }

    @Override
    public void onDataLoaded(boolean isLoadMore, ArrayList<RespPackageCarData> data, String errorMsg) {
        refreshView.finishRefresh();
        if (isLoadMore) {
            if (data.size() == 0) {
                // An empty load-more page leaves dataList as it is and shows the last-page toast.
                showLastPage();
            } else {
                dataList.addAll(data);
            }
        } else {
            if (data.size() == 0) {
                showEmpty();
                dataList = data;
            } else {
                // A fresh result replaces dataList itself, so a fresh empty result drops the
                // earlier rows while the empty view is shown.
                noDataView.setVisibility(View.GONE);
                dataList = data;
            }
        }
        // The size checked is this page's, not the total. A page of 7 rows sets TOP, and a full
        // page of 20 or more sets BOTH.
        if (data.size() < 20) {
            refreshView.setGive(RefreshLayout.Give.TOP);
        } else {
            refreshView.setGive(RefreshLayout.Give.BOTH);
        }
        // The adapter gets dataList again because a fresh load replaces the reference.
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
        refreshView.finishRefresh();
    }

    @Override
    public void onDataNotAvailable(int errorCode, String errorMsg) {
        refreshView.finishRefresh();
        showEmpty();
        // Error code 3 also passes the message on to handleSessionInvalid.
        if (errorCode == 3) {
            handleSessionInvalid(errorMsg);
        }
    }
    private void showLastPage() {
        noDataView.setVisibility(View.GONE);
        ToastUtil.showToast("已经是最后一页");
    }

    private void showEmpty() {
        // Sets the image and the empty text on each call.
        noDataImage.setImageResource(R.drawable.ud_buy_car_no_data_img);
        noDataView.setVisibility(View.VISIBLE);
        noDataText.setText("暂无车辆");
    }

    @Override
    public void onItemClick(RespPackageCarData item) {
        Bundle bundle = new Bundle();
        // The detail screen gets the publish id under the key "auctionId", with packageShowType 1.
        bundle.putString("auctionId", item.getPublishId());
        bundle.putInt("packageShowType", 1);
        openActivity("com.solrino.buyerphone.ui.UiPackageCarDetail", false, false, false, bundle, -1);
    }

    @Override
    public void onPayClick(RespPackageCarData item) {
        Bundle extras = new Bundle();
        extras.putString("order_no", item.getTstOrderSerial());
        // Integer.parseInt throws NumberFormatException when the publish id is not a whole number.
        extras.putInt("carId", Integer.parseInt(item.getPublishId()));
        extras.putInt("currentState", item.getOrderStatus());
        extras.putString("from", "packageCar");
        // Request code 1015 is the one onActivityResult checks to decide on a reload.
        openActivity("com.solrino.buyerphone.ui.UiOnlinePay", false, true, false, extras, 1015);
    }

    @Override
    public void onPayDetailsClick(RespPackageCarData item) {
        Bundle extras = new Bundle();
        extras.putString("order_no", item.getTstOrderSerial());
        extras.putInt("carId", Integer.parseInt(item.getPublishId()));
        extras.putInt("currentState", item.getOrderStatus());
        extras.putString("from", "packageCar");
        // The pay-details tap sends the same extras to the same screen as onPayClick.
        openActivity("com.solrino.buyerphone.ui.UiOnlinePay", false, true, false, extras, 1015);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of -1 is Activity.RESULT_OK, so any other result leaves the list as it is.
        if (requestCode == 1015 && resultCode == -1) {
            reloadData();
        }
    }
}
