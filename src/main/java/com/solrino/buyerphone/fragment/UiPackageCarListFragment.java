/*
 * Shows the package cars of one channel, with a banner image as the list header. The channelId
 * argument is turned into a string and passed to the data source, whose inline callback updates
 * the banner on fresh loads and then appends or replaces mData. On its first activity creation the
 * fragment adds the header together with one blank data row, which the first non-empty fresh load
 * removes. Data is reloaded on every resume and whenever the fragment is shown again.
 */
package com.solrino.buyerphone.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.AppGlobals;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.PackageCarAdapter;
import com.solrino.buyerphone.data.PackageCarBaseListDataSource;
import com.solrino.buyerphone.data.PackageCarListDataSource;
import com.solrino.buyerphone.ui.bean.RespPackageCarData;
import com.solrino.buyerphone.util.StringUtils;

import java.util.ArrayList;

public class UiPackageCarListFragment extends UiPackageCarListBaseFragment {

    public final static String TAG = "UiPackageCarListFragment";
    public static final String PAGE_NAME = "打包车列表";
    /**
     * Null when there are no arguments, otherwise the channel number as text.
     */
    private String mChannelId;
    private ImageView headerImage;
    private boolean headerAdded;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Prefixing "" turns the int into text, so 5 becomes "5", and a missing key gives "0".
            mChannelId = "" + bundle.getInt("channelId");
        }
        dataSource = new PackageCarListDataSource(getActivity(), new PackageCarBaseListDataSource.PackageCarListCallBack() {
            @Override
            public void onDataLoaded(boolean isLoadMore, ArrayList<RespPackageCarData> list, String bannerUrl) {
                onRefreshComplete();
                // The banner changes only on fresh loads. Load-more pages keep whatever banner is
                // shown.
                if (!isLoadMore) {
                    if (!StringUtils.isEmpty(bannerUrl)) {
                        headerImage.setVisibility(View.VISIBLE);
                        // Using the application context ties the Glide request to the application
                        // rather than to the activity. The default banner drawable serves as both
                        // placeholder and error image.
                        Glide.with(getActivity().getApplicationContext())
                                .load(bannerUrl)
                                .placeholder(R.drawable.ud_package_car_banner)
                                .error(R.drawable.ud_package_car_banner)
                                .into(headerImage);
                    } else {
                        headerImage.setVisibility(View.GONE);
                    }
                }
                if (isLoadMore) {
                    if (list.size() == 0) {
                        showLastPage();
                    } else {
                        mData.addAll(list);
                    }
                } else {
                    if (list.size() == 0) {
                        showEmpty();
                        // A fresh load replaces mData, which also drops the blank row added in
                        // onActivityCreated.
                        mData = list;
                    } else {
                        noDataView.setVisibility(View.GONE);
                        mData = list;
                    }
                }
                // The adapter is given mData again because the reference may have just been
                // replaced.
                adapter.setData(mData);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDataNotAvailable(int errorCode, String errorMsg) {
                onRefreshComplete();
                showEmpty();
            }
        }, mChannelId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The header image is built once. Its height keeps a 1242:498 ratio to the screen width: a
        // width of 1080 gives 1080*498/1242 = 433 pixels. Multiplying before dividing avoids
        // losing precision in integer division.
        if (headerImage == null) {
            headerImage = new ImageView(getActivity());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (AppGlobals.screenWidth * 498)/ 1242);
            headerImage.setScaleType(ImageView.ScaleType.FIT_XY);

            headerImage.setLayoutParams(params);
        }

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new PackageCarAdapter(0, getActivity(), mData, dataSource);
        // headerAdded makes sure the header and the blank row are added only once, even if this
        // runs again with the cached view. The header goes in before setAdapter.
        if (!headerAdded) {
            mData.add(new RespPackageCarData());
            listView.getRefreshableView().addHeaderView(headerImage);
            headerAdded = true;
        }
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadData();
        MobclickAgent.onPageStart(PAGE_NAME);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when the fragment becomes visible again after being hidden, in addition to the
        // reload in onResume.
        if (!hidden) {
            reloadData();
        }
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

    public void onPageReady() {

    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        noDataText.setText("暂无打包车");
    }

}
