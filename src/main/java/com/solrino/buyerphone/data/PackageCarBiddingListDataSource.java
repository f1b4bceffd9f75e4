/*
 * Loads the package cars the user is bidding on, page by page. The request object holds only
 * curPage and pageSize, so a stored click id does not change what is requested, though it still
 * triggers a reload in resumeData. A success response supplies the list and the total page count
 * to the shared paging logic. Any other code reports status 2. super runs last to clear the
 * load-more and click state.
 */
package com.solrino.buyerphone.data;

import android.content.Context;

import com.solrino.buyerphone.ui.bean.RespPackageCarBiddingList;
import com.solrino.buyerphone.ui.bean.RespPackageCarData;
import com.solrino.library.bean.BaseRespBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageCarBiddingListDataSource extends PackageCarBaseListDataSource {

    public PackageCarBiddingListDataSource(Context mContext, PackageCarListCallBack mListener) {
        super(mContext, mListener);
    }

    @Override
    public void loadData() {
        JSONObject obj = new JSONObject();
        try {
            // The page key here is curPage, while the attention list uses currentPage.
            obj.put("curPage", mCurrentPage);
            obj.put("pageSize", mPageSize);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleResponseData(BaseRespBean data, int requestCode) {
        if (data.getCode() == 0) {
            RespPackageCarBiddingList respData = (RespPackageCarBiddingList) data.getData();
            ArrayList<RespPackageCarData> packageCarListResp = respData.getPackbidderCarList();
            // This sets the bound for the base loadMore; a totalPage of 1 makes the next loadMore
            // return an empty list.
            mAllPageCount = Integer.valueOf(respData.getTotalPage());
            // A null list is replaced by an empty one, so the listener never receives null.
            if (null == packageCarListResp) {
                mListener.onDataLoaded(mIsLoadMore, new ArrayList<RespPackageCarData>(), "");
            } else {
                mListener.onDataLoaded(mIsLoadMore, packageCarListResp, "");
            }
        } else {
            mListener.onDataNotAvailable(2, "error");
        }
        // Called after the listener so that mIsLoadMore is still set while onDataLoaded runs.
        super.handleResponseData(data, requestCode);
    }
}
