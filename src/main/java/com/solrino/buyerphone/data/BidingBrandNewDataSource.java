/*
 * Requests the car brand list for bidding and hands two lists to a BrandCallBack: all brands with
 * their series, and the common brands. loadBrandData first recomputes the city filter in getCity,
 * then posts the channel id and the cities with a fresh session id through mPostWrapper under code
 * 13046. Every reply, success or failure, comes back through the base callbacks into the
 * overridden handleMessageImpl. That method runs the base logging and toasts and then
 * parseServerBrandResp, so the callback fires once per reply. The callback receives the same list
 * objects this class keeps, so a later failed load clears lists the caller already holds.
 */
package com.solrino.buyerphone.data;

import android.content.Context;
import android.os.Message;

import com.google.gson.Gson;
import com.solrino.base.bean.req.ReqCarBrand;
import com.solrino.base.bean.resp.RespCarBrand;
import com.solrino.base.bean.resp.RespCarBrandList;
import com.solrino.base.bean.resp.RespHotCarBrand;
import com.solrino.base.net.ApiConstants;
import com.solrino.base.helper.BusinessDao;
import com.solrino.base.helper.UserInfoHelper;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 车品牌加载
 *
 */
public class BidingBrandNewDataSource extends BaseDataSource {

    public static int FROM_CHANNEL = 1;
    public static int FROM_HALL = 2;
    /**
     * Read by getCity, so it must be set before loadBrandData; the getCity call in the constructor
     * always sees false.
     */
    public boolean mIsQuickBid = false;//是否来自快捷竞价
    private BrandCallBack mLinster;

    private int mFromWhere;

    /**
     * 存转后品牌列表
     */
    private List<RespCarBrand> mAlBrand = new ArrayList<RespCarBrand>();
    /**
     * 存转后常用品牌列表
     */
    private List<RespHotCarBrand> mCommonBrandList = new ArrayList<RespHotCarBrand>();

    private List<String> mSearchCity = new ArrayList<String>();
    private int mSearchChannelID = 0;
    private int mSearchPartner = 0;

    public BidingBrandNewDataSource(Context context, int serverType,
                                               BrandCallBack listener, int channelID, int fromWhere,
                                               int partner) {
        super(context, serverType);
        this.mLinster = listener;
        mFromWhere = fromWhere;
        mSearchChannelID = channelID;
        mSearchPartner = partner;
        getCity();
    }

    public void loadBrandData() {
        getCity();
        HashMap<String, String> map = new HashMap<String, String>();
        ReqCarBrand reqCarBrand = new ReqCarBrand(mSearchChannelID, mSearchCity);
        // Read fresh here instead of using the mSessionId cached at construction.
        map.put("sessionId", UserInfoHelper.getInstance(mContext).getSessionId());
        map.put("req", reqCarBrand.toJson());
        // the session id is left out of the log
        LogUtil.e(TAG,  "Brand=======>params=" + map.get("req"));
        mPostWrapper.post(13046,
                ApiConstants.Url.GET_BIDING_BRAND, map);
    }

    @Override
    public boolean handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        String respStr = "";
        // Failure content also arrives here; text that is not JSON makes the parser throw and ends
        // as two empty lists.
        if (msg.obj != null) {
            respStr = new String((byte[]) msg.obj);
        }
        parseServerBrandResp(respStr);
        return true;
    }


    private void parseServerBrandResp(String respStr) {
        try {
            JSONObject mJsonObj = new JSONObject(respStr);
            // optInt returns 0 when result is missing, so a reply without that field is treated as
            // success; for example {"data":""} takes the success branch.
            int result = mJsonObj.optInt("result");
            String data = mJsonObj.optString("data");
            String resultCode = String.valueOf(result);
            if ("0".equals(resultCode)) {
                Gson mGson = new Gson();
                RespCarBrandList respCarBrandList = mGson.fromJson(data,
                        RespCarBrandList.class);
                // Gson returns null for an empty data string, and in that case both lists keep
                // whatever the previous load left in them.
                if (respCarBrandList != null) {
                    List<RespCarBrand> alBrand = respCarBrandList
                            .getBrandAndSerialList();
                    if (alBrand == null) {
                        mAlBrand.clear();
                    } else {
                        // Keeps the response's own list object; a null list from the server
                        // empties the kept list instead.
                        mAlBrand = alBrand;
                    }
                    if (respCarBrandList.getCommonBrandList() == null){
                        mCommonBrandList.clear();
                    }else {
                        mCommonBrandList = respCarBrandList.getCommonBrandList();
                    }
                }
            } else if ("1012".equals(resultCode)) {
                mAlBrand.clear();
                mCommonBrandList.clear();
            } else if ("18".equals(resultCode)) {
                mAlBrand.clear();
                mCommonBrandList.clear();
            } else if ("3".equals(resultCode)) {
                mAlBrand.clear();
                mCommonBrandList.clear();
            } else if ("99".equals(resultCode)) {
                mAlBrand.clear();
                mCommonBrandList.clear();
            } else {
                mAlBrand.clear();
                mCommonBrandList.clear();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "e=" + e);
            mAlBrand.clear();
            mCommonBrandList.clear();
        }
        mLinster.onDataLoaded(mAlBrand, mCommonBrandList);
    }

    private void getCity() { // 获取城市
        BusinessDao businessDao = BusinessDao.getInstance(AppContext.getContext());
        mSearchCity = businessDao.getSearchCityList();
        // Example: a channel source without quick bid sends ["0"], and a channel source with quick
        // bid and partner 1 also sends ["0"]; any other case sends the cities from BusinessDao.
        if ((mFromWhere == FROM_CHANNEL) && (!mIsQuickBid)){
            mSearchCity.clear();
            mSearchCity.add("0");
        }
        if (( mFromWhere == FROM_CHANNEL) && mIsQuickBid && (mSearchPartner == 1)){
            mSearchCity.clear();
            mSearchCity.add("0");
        }
    }

    public static interface BrandCallBack {
        void onDataLoaded(List<RespCarBrand> list, List<RespHotCarBrand> list2);
    }

    /**
     * Both setters take effect only at the next loadBrandData; the partner value also changes the
     * city choice in getCity.
     */
    public void setmSearchChannelID(int mSearchChannelID) {
        this.mSearchChannelID = mSearchChannelID;
    }

    public void setmSearchPartner(int mSearchPartner) {
        this.mSearchPartner = mSearchPartner;
    }
}
