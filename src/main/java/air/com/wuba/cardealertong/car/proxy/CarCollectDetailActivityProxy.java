/*
 * Fetches data for the car-collection detail screen and reports each outcome to the caller through
 * callback with a ProxyEntity whose action names the result. getCarData requests the detail by
 * info id. On a "0" response code it parses respData into a CarCollectDetailVo, and otherwise it
 * reports GET_COLLECT_DETAIL_FAIL. getShareInfo requests share text, link and image for an info id
 * and fills a ShareInfo. The two requests are independent and share no state.
 */
package air.com.wuba.cardealertong.car.proxy;

import air.com.wuba.cardealertong.car.model.CarServerApiConfig;
import air.com.wuba.cardealertong.car.model.vo.CarCollectDetailVo;
import air.com.wuba.cardealertong.common.model.config.ResultCode;
import air.com.wuba.cardealertong.common.proxy.BaseProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.share.model.ShareInfo;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CarCollectDetailActivityProxy extends BaseProxy {
    /** 获取收车详情信息的请求结果 */
    public static final String GET_COLLECT_DETAIL_RESULT = "GET_COLLECT_DETAIL_RESULT";

    /**
     * Action sent when the detail request fails at the transport, encoding, JSON or server-code
     * level; no data is attached.
     */
    public static final String GET_COLLECT_DETAIL_FAIL = "GET_COLLECT_DETAIL_FAIL";

    public CarCollectDetailActivityProxy(Handler proxyCallbackHandler, Context context) {
        super(proxyCallbackHandler, context);
    }

    /**
     * 请求收车详情信息
     */
    public void getCarData(String infoid) {
        HttpClient httpClient = new HttpClient();
        String url = CarServerApiConfig.API + "getpostdetailinfo";
        RequestParams params = new RequestParams();
        params.put("infoid", infoid);
        Logger.d(getTag(), "请求地址=" + url + params);
        httpClient.get(url, params, new HttpResponse() {

            // One entity per request, shared by both handler methods. Each path sets its action
            // and calls callback exactly once.
            private ProxyEntity mEntity = new ProxyEntity();

            @Override
            public void onSuccess(int responseCode, Header[] header, byte[] data) {
                String dataString = null;
                try {
                    // An encoding failure ends the request here with the fail action, skipping
                    // JSON parsing.
                    dataString = new String(data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.d(CarCollectDetailActivityProxy.this.getTag(), "返回数据为非UTF-8编码");
                    mEntity.setAction(GET_COLLECT_DETAIL_FAIL);
                    callback(mEntity);
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(dataString);
                    Logger.d(CarCollectDetailActivityProxy.this.getTag(), "carData:", jsonObject);

                    // Android's getString turns a numeric respCode into text, so both 0 and "0"
                    // match. A missing respCode throws JSONException and takes the fail branch.
                    if (jsonObject.getString("respCode").equals("0")) {
                        Logger.d(CarCollectDetailActivityProxy.this.getTag(), "获取详情信息成功");
                        // respData is read through getString and parsed again, which accepts
                        // either a nested object or a string holding JSON.
                        JSONObject respData = new JSONObject(jsonObject.getString("respData"));
                        CarCollectDetailVo vo = CarCollectDetailVo.parse(respData);
                        mEntity.setAction(GET_COLLECT_DETAIL_RESULT);
                        mEntity.setData(vo);
                    } else {
                        Logger.d(CarCollectDetailActivityProxy.this.getTag(), "获取收车详情信息失败！");
                        mEntity.setAction(GET_COLLECT_DETAIL_FAIL);
                    }
                } catch (JSONException e) {
                    Logger.d(CarCollectDetailActivityProxy.this.getTag(), "获取详情信息解析失败！");
                    mEntity.setAction(GET_COLLECT_DETAIL_FAIL);
                }
                callback(mEntity);
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                Logger.d(CarCollectDetailActivityProxy.this.getTag(), "获取收车详情信息失败！");
                mEntity.setAction(GET_COLLECT_DETAIL_FAIL);
                callback(mEntity);
            }
        });
    }

    /**
     * Action for every share-info result. Success is told apart from failure by the entity's error
     * code, not by the action.
     */
    public static final String ACTION_GET_SHARE_INFO = "action_get_share_info";

    public void getShareInfo(String infoId) {
        HttpClient client = new HttpClient();

        RequestParams params = new RequestParams();
        params.add("from", "bangbang");
        params.add("infoId", infoId);
        params.add("callback", "");

        // The entity starts out as a failure, with error code 800000 and error data from
        // ResultCode, so each failure path only needs to call callback. Success overwrites both
        // fields.
        final ProxyEntity entity = new ProxyEntity();
        entity.setErrorCode(800000);
        entity.setAction(ACTION_GET_SHARE_INFO);
        entity.setData(ResultCode.getError(800003));

        client.get("http://share.example/share/getShareInfo", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    Logger.d(CarCollectDetailActivityProxy.this.mTag, "分享数据：" + response.toString());
                    ShareInfo info = new ShareInfo();
                    // A missing errorCode defaults to 1 and is treated as failure; only an
                    // explicit 0 fills the ShareInfo.
                    int code = response.optInt("errorCode", 1);

                    if (code != 0) {
                        callback(entity);
                    } else {
                        info.setTitle(response.optString("title", ""));
                        info.setUrl(response.optString("shareUrl", ""));
                        // picUrl falls back to a fixed default image when the response omits it;
                        // the other fields fall back to empty strings.
                        info.setImageUrl(response.optString("picUrl",
                                "http://static.example/mobile/static/invite/share.png"));
                        info.setText(response.optString("desc", ""));
                        entity.setErrorCode(0);
                        entity.setData(info);
                        callback(entity);
                    }
                } catch (Exception e) {
                    callback(entity);
                }
            }

            // Both failure overloads are overridden, so error bodies that parse as JSON and those
            // that do not each report the preset failure entity.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                callback(entity);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                callback(entity);
            }
        });
    }
}
