/*
 * Base for the pull-to-refresh package-car lists. It inflates the list once and sends pull-down to
 * dataSource.initData and pull-up to dataSource.loadMore. Subclasses must set dataSource and
 * adapter before the user can pull. mData, adapter and dataSource are shared with subclasses,
 * which handle the data callbacks. The fragment registers on the event bus in onActivityCreated
 * and unregisters in onDestroyView. Attention-change events then arrive on the main thread and go
 * to updateAttention, which subclasses may override.
 */
package com.solrino.buyerphone.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.univs.pulltorefresh.library.PullToRefreshBase;
import cn.univs.pulltorefresh.library.PullToRefreshListView;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.PackageCarAdapter;
import com.solrino.buyerphone.event.AttentionChangeEvent;
import com.solrino.buyerphone.data.PackageCarBaseListDataSource;
import com.solrino.buyerphone.ui.bean.RespPackageCarData;
import com.solrino.library.eventbus.EventBusUtil;
import com.solrino.library.util.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UiPackageCarListBaseFragment extends BaseFragment {

    protected View mView;
    protected ImageView noDataImage;
    protected TextView noDataText;
    protected View noDataView;
    protected PullToRefreshListView listView;
    /**
     * Starts as an empty list rather than null, so adapters and callbacks can use it before the
     * first load. Subclasses may replace the reference.
     */
    protected ArrayList<RespPackageCarData> mData = new ArrayList<>();
    protected PackageCarAdapter adapter;
    protected PackageCarBaseListDataSource dataSource;

    /**
     * MAIN delivery runs the handler on the UI thread, so updateAttention can change the adapter
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeAttention(AttentionChangeEvent event) {
        updateAttention(event.getCarId(), event.isAttention());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.ui_package_car_list_fragment, container, false);
            listView = mView.findViewById(R.id.uilv_auction_list);
            noDataView = mView.findViewById(R.id.uill_pick_car_no_data);
            noDataImage = mView.findViewById(R.id.id_no_data_iv);
            noDataText = mView.findViewById(R.id.id_no_data_tv_text);
            // BOTH turns on pull-down and pull-up together, which fire the two listener methods
            // below.
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    dataSource.initData();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    dataSource.loadMore();
                }
            });
        }
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering here and unregistering in onDestroyView pairs up for each view lifetime, so
        // a re-created view registers again.
        EventBusUtil.register(this);
    }

    /**
     * Finds the first row whose publish id equals carId and sets its flag to "1" or "0". The
     * adapter is refreshed even when no row matches.
     */
    protected void updateAttention(String carId, boolean isAttention) {
        final int size = mData.size();
        RespPackageCarData data;
        for (int i = 0; i < size; i++) {
            data = mData.get(i);
            if (carId.equals(data.getPublishId())) {
                if (isAttention) {
                    data.setIsAttention("1");
                } else {
                    data.setIsAttention("0");
                }
                break;
            }
        }
        adapter.setData(mData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unRegister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelLoadingDialog();
    }

    public void showEmpty() {
        // The image is set on every call, and subclasses set the matching text after calling this.
        noDataImage.setImageResource(R.drawable.ud_ending);
        noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Reaching the last page hides the empty view, because rows are already shown.
     */
    public void showLastPage() {
        noDataView.setVisibility(View.GONE);
        ToastUtil.showToast("已经是最后一页");
    }

    /**
     * Unlike showEmpty, this leaves the image and text as they are.
     */
    public void showEmptyView() {
        noDataView.setVisibility(View.VISIBLE);
    }

    public void onRefreshComplete() {
        // The Handler is bound to the calling thread's Looper, so this must be called on a thread
        // that has one. The refresh indicator ends 100 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 100);
    }
}
