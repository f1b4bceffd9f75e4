/*
 * Loads the channel list for the current city and flattens the server reply into one list for a
 * ChannelListener. getChannel empties the shared list, builds a JSON body holding the city id and
 * sends request 14006. handleResponseData then appends the reply's dblist, xqlist and day-grouped
 * lists in that order. It tags each entry with a group title and marks group edges through
 * setType. The success, error and invalid-token paths all hand the listener the same
 * mChannelEntityList instance, so the list is rebuilt in place on every load rather than replaced.
 */
package com.solrino.buyerphone.data;

import android.content.Context;

import com.solrino.base.api.ApiConstants;
import com.solrino.base.city.CityInfoHelper;
import com.solrino.buyerphone.http.HttpRequestHelper;
import com.solrino.buyerphone.ui.bean.RespChannelData;
import com.solrino.buyerphone.ui.bean.RespChannelDayJava;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelDataSource extends BaseDataSource {
    /**
     * Shared result list, cleared at the start of each getChannel and filled by the add methods. A
     * listener that keeps this reference sees it change on the next load.
     */
    private List<RespChannelData> mChannelEntityList = new ArrayList<>();
    private ChannelListener mListener;

    public ChannelDataSource(Context context, int type, ChannelListener listener) {
        super(context, type);
        this.mListener = listener;
    }

    public void getChannel() {
        clearData();

        // Only server type 1 sends a request. For any other type the list is still cleared, but no
        // request or callback follows.
        if (mServerType == 1) {
            String cityId = CityInfoHelper.getInstance(AppContext.getContext()).getCityId();
            // An empty id or the value -1 is sent as 0. For example, an unset city yields
            // {"cityId":"0"}.
            if (StringUtils.isEmpty(cityId) || "-1".equals(cityId)) {
                cityId = "0";
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("cityId", "0");
            JSONObject jsonObject = new JSONObject(map);
            try {
                // Overwrites the value taken from the map above, so the body carries the resolved
                // city id.
                jsonObject.put("cityId", cityId);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            HttpRequestHelper.request(ApiConstants.Urls.CHANNEL_LIST, 14006,
                    jsonObject.toString(), false, RespChannelDayJava.class, this);
        }
    }


    @Override
    public void handleResponseData(BaseRespBean respBean, int reqCode) {
        super.handleResponseData(respBean, reqCode);
        final RespChannelDayJava respChannelDayJava = (RespChannelDayJava) respBean.getData();
        List<RespChannelDayJava.RespList> respList = respChannelDayJava.getList();
        List<RespChannelData> respChannelDataList = respChannelDayJava.getXqlist();
        final List<RespChannelData> respDbChannelDataList = respChannelDayJava.getDblist();
        // The order of these three calls fixes the group order in the list: dblist entries first,
        // then xqlist entries, then each dated block. Each fixed string becomes the groupTitle of
        // its entries.
        addXqItemToList(respDbChannelDataList, "商家车源 打包车专场");
        addXqItemToList(respChannelDataList, "商家车源 小圈子");
        addItemToList(respList);
        if (mListener != null) {
            mListener.channelCallBack(mChannelEntityList, respBean.getMsg());
        }
    }

    /**
     * Walks each day block and copies its titles onto its items: the block's date title goes into
     * groupTitle and its list title into date. Blocks with null items are skipped, and a null or
     * empty list adds nothing.
     */
    private void addItemToList(List<RespChannelDayJava.RespList> list) {
        if (null != list && list.size() > 0) {
            for (RespChannelDayJava.RespList respn : list
                    ) {
                String name = respn.getChannelListTitle();
                String date = respn.getChannelDateTitle();
                List<RespChannelData> chanelItems = respn.getChanelItems();
                LogUtil.e(TAG, "date=" + date + "name=" + name);
                if (null != chanelItems) {
                    setType(chanelItems);
                    for (RespChannelData rcd :
                            chanelItems) {
                        rcd.setGroupTitle(date);
                        rcd.setDate(name);
                        mChannelEntityList.add(rcd);
                        LogUtil.e(TAG, "date=" + date + "name=" + name + "rcd=" + rcd.getCityName
                                ());
                    }
                }
            }
        }
    }

    /**
     * Adds every item of one flat list under the given group title. A null list adds nothing, and
     * an empty one only passes through setType.
     */
    private void addXqItemToList(List<RespChannelData> list, String where) {
        if (null != list) {
            setType(list);
            for (RespChannelData respChannelData : list
                ) {
                respChannelData.setGroupTitle(where);
                mChannelEntityList.add(respChannelData);
                LogUtil.e(TAG, "date=" + respChannelData.getSellerName());
            }
        }
    }

    /**
     * Marks group boundaries in place and leaves middle items unchanged. With 3 items, index 0
     * gets type 1 and index 2 gets type 3. A single item gets type 1 plus isOnlyOne, and an empty
     * list is left alone.
     */
    public void setType(List<RespChannelData> values) {
        int typeCount = values.size();
        if (typeCount > 0) {
            // first item gets type 1, last item type 3
            values.get(0).setType(1);
            if (typeCount == 1) {
                values.get(0).setIsOnlyOne(true);
            }
            if (typeCount > 1) {
                values.get(typeCount - 1).setType(3);
            }
        }
    }

    private void clearData() {
        mChannelEntityList.clear();
    }

    @Override
    public void handleResponseError(String errorMessage, int reqCode) {
        // Passes the shared list, which getChannel emptied before sending, together with the error
        // text in place of a server message.
        super.handleResponseError(errorMessage, reqCode);
        if (mListener != null) {
            mListener.channelCallBack(mChannelEntityList, errorMessage);
        }
    }

    @Override
    public void handleTokenInvalidError(String errorMessage, int reqCode) {
        super.handleTokenInvalidError(errorMessage, reqCode);
        if (mListener != null) {
            mListener.channelCallBack(mChannelEntityList, errorMessage);
        }
    }

    /**
     * Receives the shared entity list and either the server message or the error text.
     */
    public interface ChannelListener {
        void channelCallBack(List<RespChannelData> list, String msg);
    }
}
