/*
 * Loads the package cars of one channel, page by page, and passes the response's image URL to the
 * listener. The request object holds the channel id, the clicked item id as detailPublishId, and
 * the page fields. A success response sets the total page count and calls onDataLoaded with the
 * list, or with an empty list, plus the image URL. Any other code reports status 2. super runs
 * last to clear the load-more flag and reset the click id.
 */
package com.solrino.buyerphone.data;

import android.content.Context;

import com.solrino.buyerphone.ui.bean.RespPackageCarData;
import com.solrino.buyerphone.ui.bean.RespPackageCarList;
import com.solrino.library.bean.BaseRespBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageCarListDataSource extends PackageCarBaseListDataSource {

    /**
     * The "0" default is always overwritten by the constructor argument, even when that argument
     * is null.
     */
    private String packageChannelId = "0";

    public PackageCarListDataSource(Context mContext, PackageCarListCallBack mListener, String packageChannelId) {
        super(mContext, mListener);
        this.packageChannelId = packageChannelId;
    }

    @Override
    public void loadData() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("packageChannelId", packageChannelId);
            // Sends the clicked item's id, or "0" when none was clicked since the last response.
            obj.put("detailPublishId", mClickId);
            obj.put("curPage", mCurrentPage);
            obj.put("pageSize", mPageSize);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleResponseData(BaseRespBean data, int requestCode) {
        if (data.getCode() == 0) {
            RespPackageCarList respData = (RespPackageCarList) data.getData();
            ArrayList<RespPackageCarData> packageCarListResp = respData.getPackageCarList();
            mAllPageCount = Integer.valueOf(respData.getTotalPage());
            if (null == packageCarListResp) {
                // The image URL is passed on even when the car list is null.
                mListener.onDataLoaded(mIsLoadMore, new ArrayList<RespPackageCarData>(), respData.getImgUrl());
            } else {
                mListener.onDataLoaded(mIsLoadMore, packageCarListResp, respData.getImgUrl());
            }
        } else {
            mListener.onDataNotAvailable(2, "error");
        }
        super.handleResponseData(data, requestCode);
    }
}
