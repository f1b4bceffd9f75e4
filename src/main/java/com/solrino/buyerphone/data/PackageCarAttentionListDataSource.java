/*
 * Loads the package cars on the user's attention list, page by page. loadData fills a JSON object
 * with the tvaId from UserInfoHelper and with the page number, page size and click id held by the
 * base class. handleResponseData turns a success code into an onDataLoaded call, or a failure into
 * onDataNotAvailable. It also stores the total page count that the base loadMore checks. After
 * either branch it calls super, which clears the load-more flag and resets the click id to "0".
 */
package com.solrino.buyerphone.data;

import android.content.Context;

import com.solrino.base.helper.UserInfoHelper;
import com.solrino.buyerphone.ui.bean.RespPackageCarAttentionList;
import com.solrino.buyerphone.ui.bean.RespPackageCarData;
import com.solrino.library.bean.BaseRespBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageCarAttentionListDataSource extends PackageCarBaseListDataSource {

    public PackageCarAttentionListDataSource(Context mContext, PackageCarListCallBack mListener) {
        super(mContext, mListener);
    }


    @Override
    public void loadData() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("tvaId", UserInfoHelper.getInstance(mContext).getTvaId());
            obj.put("currentPage", mCurrentPage);
            obj.put("pageSize", mPageSize);
            // publishId carries mClickId, which stays "0" unless onClickItem stored an item id
            // since the last response.
            obj.put("publishId", mClickId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleResponseData(BaseRespBean data, int requestCode) {
        if (data.getCode() == 0) {
            RespPackageCarAttentionList respData = (RespPackageCarAttentionList) data.getData();
            ArrayList<RespPackageCarData> packageCarListResp = respData.getPackageAttentionList();
            // loadMore compares against this value. For example, a totalPage of 3 lets pages 2 and
            // 3 be requested, and then stops.
            mAllPageCount = Integer.valueOf(respData.getTotalPage());
            // A missing list becomes an empty one, so the listener always gets a non-null list;
            // this list has no image URL, so it passes "".
            if (null == packageCarListResp) {
                mListener.onDataLoaded(mIsLoadMore, new ArrayList<RespPackageCarData>(), "");
            } else {
                mListener.onDataLoaded(mIsLoadMore, packageCarListResp, "");
            }
        } else {
            mListener.onDataNotAvailable(2, "error");
        }
        // super runs last so that mIsLoadMore still holds the request's value while onDataLoaded
        // reads it.
        super.handleResponseData(data, requestCode);
    }
}
