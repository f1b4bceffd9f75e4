/*
 * Loads the user's bought package cars for one status value, page by page. The status is fixed in
 * the constructor and added to every request next to curPage and pageSize, so each status needs
 * its own instance. A success response gives the list through getData and the total page count
 * that loadMore checks. A non-zero code reports status 2. super then clears the load-more flag and
 * click id.
 */
package com.solrino.buyerphone.data;

import android.content.Context;

import com.solrino.buyerphone.ui.bean.RespPackageCarBoughtList;
import com.solrino.buyerphone.ui.bean.RespPackageCarData;
import com.solrino.library.bean.BaseRespBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageCarBoughtListDataSource extends PackageCarBaseListDataSource {

    /**
     * Set only by the constructor; it selects which bought cars the requests ask for.
     */
    private int status;

    public PackageCarBoughtListDataSource(Context mContext, int status, PackageCarListCallBack mListener) {
        super(mContext, mListener);
        this.status = status;
    }

    @Override
    public void loadData() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("curPage", mCurrentPage);
            obj.put("pageSize", mPageSize);
            // Sent unchanged on every page, so paging stays inside one status.
            obj.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleResponseData(BaseRespBean data, int requestCode) {
        if (data.getCode() == 0) {
            RespPackageCarBoughtList respData = (RespPackageCarBoughtList) data.getData();
            // The cars sit under getData of the inner response object, not under a list-specific
            // getter as in the other sources.
            ArrayList<RespPackageCarData> packageCarListResp = respData.getData();
            mAllPageCount = Integer.valueOf(respData.getTotalPage());
            if (null == packageCarListResp) {
                mListener.onDataLoaded(mIsLoadMore, new ArrayList<RespPackageCarData>(), "");
            } else {
                mListener.onDataLoaded(mIsLoadMore, packageCarListResp, "");
            }
        } else {
            mListener.onDataNotAvailable(2, "error");
        }
        // Runs on both branches, after the listener, to reset mIsLoadMore and mClickId.
        super.handleResponseData(data, requestCode);
    }
}
