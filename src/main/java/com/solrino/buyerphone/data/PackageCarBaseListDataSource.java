/*
 * Holds the paging and refresh state shared by the package car list sources. Subclasses override
 * loadData to build a request and override handleResponseData to report results, calling super at
 * the end. initData restarts at page 1, loadMore advances one page until the known total is
 * reached, and resumeData reloads on the first resume or after an item click. Every response,
 * error and token-invalid path clears mIsLoadMore and puts mClickId back to "0", so a click
 * triggers at most one extra reload.
 */
package com.solrino.buyerphone.data;

import android.content.Context;

import com.solrino.buyerphone.adapter.MyBaseAdapter;
import com.solrino.buyerphone.http.HttpResponseCallback;
import com.solrino.buyerphone.ui.bean.RespPackageCarData;
import com.solrino.library.bean.BaseRespBean;

import java.util.ArrayList;

public class PackageCarBaseListDataSource implements MyBaseAdapter.onClickItemListener, HttpResponseCallback, ListDataSourceInterface {
    protected boolean mIsLoadMore;
    /**
     * Pages are counted from 1, which is the value initData restores.
     */
    protected int mCurrentPage = 1;
    /**
     * Stays 0 until a subclass stores totalPage from a successful response.
     */
    protected int mAllPageCount;
    protected int mPageSize = 20;
    protected PackageCarListCallBack mListener;
    protected Context mContext;
    protected String mClickId = "0";//刷新标志 用于判断刷新自己 或者是刷新列表…… 默认为 0
    /**
     * True only until the first resumeData call.
     */
    private boolean mIsFirstLoadData = true;

    public PackageCarBaseListDataSource(Context mContext, PackageCarListCallBack mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
    }


    @Override
    public void initData() {
        // Resetting to page 1 makes the next load a fresh first page instead of continuing from
        // the last page fetched.
        mCurrentPage = 1;
        loadData();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void loadMore() {
        mIsLoadMore = true;
        // The check also stops when mAllPageCount is still 0 before any response, or below
        // the current page, so pages do not advance past the end.
        if (mCurrentPage >= mAllPageCount) {
            // The flag is cleared before the callback, so the listener is told true directly. For
            // example, at page 3 of 3 it gets an empty list with isLoadMore true.
            mIsLoadMore = false;
            mListener.onDataLoaded(true, new ArrayList<RespPackageCarData>(), "");
        } else {
            // For example, at page 1 of 3 this requests page 2; mIsLoadMore stays true until the
            // response arrives.
            mCurrentPage++;
            loadData();
        }

    }

    @Override
    public void resumeData() {
        // 如果已经第一次进入页面就不需要刷新了 除非是点击某item进行了数据刷新
        if (mIsFirstLoadData || !"0".equals(mClickId)) {
            loadData();
        }
        // Cleared after the check, so the first resume still loads; later resumes reload only when
        // mClickId is not "0".
        mIsFirstLoadData = false;
    }

    @Override
    public void onClickItem(String id) {
        // The id is not checked. A null id also makes resumeData reload, because "0".equals(null)
        // is false.
        this.mClickId = id;
    }

    @Override
    public void handleResponseData(BaseRespBean data, int requestCode) {
        mIsLoadMore = false;
        mClickId = "0";
    }

    @Override
    public void handleResponseError(String error, int errorCode) {
        // Status 2 marks a failed request here and in the subclasses' non-zero response codes;
        // status 3 below marks an invalid token.
        mListener.onDataNotAvailable(2, error);
        mIsLoadMore = false;
        mClickId = "0";
    }

    @Override
    public void handleTokenInvalidError(String error, int errorCode) {
        mListener.onDataNotAvailable(3, error);
        mIsLoadMore = false;
        mClickId = "0";
    }

    /**
     * isLoadMore tells whether the list answers a next-page request. imgUrl is "" from every
     * caller here except PackageCarListDataSource.
     */
    public interface PackageCarListCallBack {
        void onDataLoaded(boolean isLoadMore, ArrayList<RespPackageCarData> packageCarList, String imgUrl);

        void onDataNotAvailable(int status, String errorMsg);
    }
}
