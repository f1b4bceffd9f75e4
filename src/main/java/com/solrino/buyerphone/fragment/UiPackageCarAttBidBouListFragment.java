/*
 * Shows one of three package-car lists picked by the "type" argument: 1 for followed cars, 2 for
 * cars bid on, 3 for bought cars. The base class inflates the pull-to-refresh list, and this class
 * picks the matching data source and registers itself as that source's callback. It creates the
 * adapter after the view exists and asks the source to resume on every onResume. Results come back
 * through onDataLoaded and onDataNotAvailable, and attention-change events reach updateAttention.
 * Analytics page start and end are paired in onResume and onPause.
 */
package com.solrino.buyerphone.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.umeng.analytics.MobclickAgent;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.PackageCarAdapter;
import com.solrino.buyerphone.data.PackageCarAttentionListDataSource;
import com.solrino.buyerphone.data.PackageCarBaseListDataSource;
import com.solrino.buyerphone.data.PackageCarBiddingListDataSource;
import com.solrino.buyerphone.data.PackageCarBoughtListDataSource;
import com.solrino.buyerphone.ui.bean.RespPackageCarData;

import java.util.ArrayList;

public class UiPackageCarAttBidBouListFragment extends UiPackageCarListBaseFragment implements PackageCarBaseListDataSource.PackageCarListCallBack{

    public final static String TAG = "UiPackageCarAttBidBouListFragment";
    public static final String PAGE_NAME = "关注的打包车列表";
    /**
     * Set once in onCreate. Any value other than 1, 2 or 3 leaves dataSource null.
     */
    private int mType;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The data source is created in onCreate, so it exists before the pull listeners from the
        // base onCreateView or the reload in onResume can call it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("type");
        }
        if (mType == 1) {
            dataSource = new PackageCarAttentionListDataSource(getActivity(), this);
        } else if (mType == 2) {
            dataSource = new PackageCarBiddingListDataSource(getActivity(), this);
        } else if (mType == 3) {
            // For the bought list the data source is built with status 0.
            dataSource = new PackageCarBoughtListDataSource(getActivity(), 0, this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call inflates and caches mView. The tips line is shown only for the followed
        // list, and showEmpty hides it again.
        super.onCreateView(inflater, container, savedInstanceState);
        if (mType == 1) {
            mView.findViewById(R.id.uitv_tips).setVisibility(View.VISIBLE);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter gets the current mData list and the data source, and it is rebuilt each time
        // the activity is created.
        adapter = new PackageCarAdapter(mType, getActivity(), mData, dataSource);
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume asks the data source for data again, so the list is refreshed when the user
        // returns to the page.
        reloadData();
        MobclickAgent.onPageStart(PAGE_NAME);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void onNewIntent(Intent intent) {
        intent.getExtras();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    public void reloadData() {
        dataSource.resumeData();
    }

    /**
     * A load-more result is appended to the list, while a fresh load replaces it. A fresh empty
     * result shows the empty view and replaces mData with the empty list. Whatever list is passed in
     * becomes mData, so later edits change that list.
     */
    @Override
    public void onDataLoaded(boolean isLoadMore, ArrayList<RespPackageCarData> list, String errorMsg) {
        // The refresh indicator is ended first, through the base class's delayed call, whatever
        // the result is.
        onRefreshComplete();
        if (isLoadMore) {
            if (list.size() == 0) {
                // An empty load-more page leaves mData as it is and only shows the last-page
                // toast.
                showLastPage();
            } else {
                mData.addAll(list);
            }
        } else {
            if (list.size() == 0) {
                showEmpty();
                mData = list;
            } else {
                noDataView.setVisibility(View.GONE);
                mData = list;
            }
        }
        // The adapter is given mData again because a fresh load replaces the mData reference, and
        // the adapter would otherwise keep the old list.
        adapter.setData(mData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataNotAvailable(int errorCode, String errorMsg) {
        // A failed load shows the empty view but keeps mData, so earlier rows stay in the adapter.
        onRefreshComplete();
        showEmpty();
    }

    public void onPageReady() {

    }

    @Override
    protected void updateAttention(String carId, boolean isAttention) {
        // For the followed list this override replaces the base update, and the event's
        // isAttention flag controls whether the matching row is removed. Other types skip the
        // update entirely and only check for an empty list.
        if (mType == 1) {
            final int size = mData.size();
            RespPackageCarData data;
            for (int i = 0; i < size; i++) {
                data = mData.get(i);
                if (carId.equals(data.getPublishId())) {
                    if (isAttention) {
                        mData.remove(i);
                    }
                    // The loop stops right after the first match. Because size was read before the
                    // loop, going on after a removal would read past the end of the shorter list.
                    break;
                }
            }
            adapter.setData(mData);
            adapter.notifyDataSetChanged();
        }
        // This empty check runs for every type, not only for the followed list.
        if (mData.size() == 0) {
            showEmpty();
        }
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        // Each type gets its own empty text, and the tips line is hidden so it does not show under
        // the empty view.
        if (mType == 1) {
            noDataText.setText("暂无关注的打包车");
        } else if (mType == 2) {
            noDataText.setText("暂无出价的打包车");
        } else if (mType == 3) {
            noDataText.setText("暂无买到的打包车");
        }
        mView.findViewById(R.id.uitv_tips).setVisibility(View.GONE);
    }

}
