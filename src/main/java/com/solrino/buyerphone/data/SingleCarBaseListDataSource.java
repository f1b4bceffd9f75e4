/*
 * Keeps the paging and refresh state for single car lists on top of BaseDataSource. It mirrors the
 * package car base: initData restarts at page 1, loadMore moves to the next page, and resumeData
 * reloads on the first resume or when mClickId is non-zero. Here the click id is an int, and the
 * response, error and token-invalid handlers only reset state, with no listener calls.
 */
package com.solrino.buyerphone.data;

import android.content.Context;

import com.solrino.library.bean.BaseRespBean;

public class SingleCarBaseListDataSource extends BaseDataSource implements ListDataSourceInterface {

    protected boolean mIsLoadMore;
    protected int mCurrentPage = 1;
    protected int mAllPageCount;
    protected int mPageSize = 20;
    protected int mClickId = 0;//刷新标志 用于判断刷新自己 或者是刷新列表…… 默认为 0
    protected boolean mIsFirstLoadData = true;

    public SingleCarBaseListDataSource(Context mContext, int requestCode) {
        super(mContext, requestCode);
        // mContext is a field inherited from BaseDataSource; it is assigned again here after the
        // super constructor.
        this.mContext = mContext;
    }


    @Override
    public void initData() {
        mCurrentPage = 1;
        loadData();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void loadMore() {
        mIsLoadMore = true;
        // Stops only when the current page equals the total page count; at the end, no callback is
        // made, unlike the package version.
        if (mCurrentPage == mAllPageCount) {
            mIsLoadMore = false;
        } else {
            mCurrentPage++;
            loadData();
        }
    }

    @Override
    public void resumeData() {
        // Any non-zero click id forces a reload on resume; the response handlers set it back to 0.
        if (mIsFirstLoadData || mClickId != 0) {
            loadData();
        }
        mIsFirstLoadData = false;
    }

    @Override
    public void handleResponseData(BaseRespBean data, int requestCode) {
        mIsLoadMore = false;
        mClickId = 0;
    }

    @Override
    public void handleResponseError(String error, int errorCode) {
        mIsLoadMore = false;
        mClickId = 0;
    }

    @Override
    public void handleTokenInvalidError(String error, int errorCode) {
        mIsLoadMore = false;
        mClickId = 0;
    }


    /**
     * Reports true until the first resumeData call has run.
     */
    public boolean ismIsFirstLoadData() {
        return mIsFirstLoadData;
    }
}
