/*
 * Sends HTTP requests for the current user's quick buy and sell post lists, and for refreshing or
 * deleting one post, reading the remaining publish count and fetching share details. Each reply
 * fills a ProxyEntity with an action string and data and hands it to callback. The list calls
 * share state: the current type and one page counter per type. JIQIU_TYPE uses the puy counter and
 * puy actions, and every other type uses the sell counter and sell actions. refreshDateList resets
 * the chosen counter to 1 and loadMoreDateList raises it, both then sending through
 * loadSelectorData, and rollBackPage undoes a raise when that page's request fails.
 */
package air.com.wuba.cardealertong.car.proxy;

import air.com.wuba.cardealertong.car.model.CarServerApiConfig;
import air.com.wuba.cardealertong.car.model.vo.CarQuickBusinessItemVO;
import air.com.wuba.cardealertong.common.model.bean.user.User;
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
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarManagerQuickBusinesslistProxy extends BaseProxy {

    /**
     * Action strings placed on the callback entity. Each request kind has a success value and a
     * fail value, and the list actions are further split by type and by first page versus later
     * pages.
     */
    public static final String DELETE_RESULT = "DELETE_RESULT";
    public static final String DELETE_FAIL = "DELETE_FAIL";

    public static final String REFRESH_RESULT = "REFRESH_RESULT";
    public static final String REFRESH_FAIL = "REFRESH_FAIL";
    public static final String GET_PUBLISH_LEFT_COUNT_RESULT = "GET_PUBLISH_LEFT_COUNT_RESULT";
    public static final String GET_PUBLISH_LEFT_COUNT_FAIL = "GET_PUBLISH_LEFT_COUNT_FAIL";

    public static final String GET_QUICK_PUY_DATA_RESULT = "GET_QUICK_PUY_DATA_RESULT";
    public static final String GET_QUICK_PUY_DATA_FAIL = "GET_QUICK_PUY_DATA_FAIL";

    public static final String GET_MORE_QUICK_PUY_DATA_RESULT = "GET_MORE_QUICK_PUY_DATA_RESULT";
    public static final String GET_MORE_QUICK_PUY_DATA_FAIL = "GET_MORE_QUICK_PUY_DATA_FAIL";

    public static final String GET_QUICK_SELL_DATA_RESULT = "GET_QUICK_SELL_DATA_RESULT";
    public static final String GET_QUICK_SELL_DATA_FAIL = "GET_QUICK_SELL_DATA_FAIL";

    public static final String GET_MORE_QUICK_SELL_DATA_RESULT = "GET_MORE_QUICK_SELL_DATA_RESULT";
    public static final String GET_MORE_QUICK_SELL_DATA_FAIL = "GET_MORE_QUICK_SELL_DATA_FAIL";

    public static final String ACTION_GET_SHARE_INFO = "ACTION_GET_SHARE_INFO";
    /**
     * Type value that selects the puy page counter and puy actions; any other type value shares
     * the sell counter and sell actions.
     */
    public static final int JIQIU_TYPE = 678460;

    /**
     * Sent as the "size" parameter with every list request, whichever type or page is asked for.
     */
    public static final int pageSize = 35;
    /**
     * Last type passed to loadData, refreshDateList or loadMoreDateList; checkPageIndex and
     * checkAction read it at send time to pick the counter and the action names.
     */
    private int mCurrentType;
    /**
     * Page counters start at 1 and are kept per type, so paging one list leaves the other list's
     * position untouched.
     */
    private int mPuyPageIndex = 1;
    private int mSellPageIndex = 1;

    public CarManagerQuickBusinesslistProxy(Handler proxyCallbackHandler, Context context) {
        super(proxyCallbackHandler, context);
    }

    /**
     * Starts the puy list from page 1 by routing through refreshDateList, which resets the puy
     * counter before sending.
     */
    public void loadData() {
        mCurrentType = JIQIU_TYPE;
        refreshDateList(mCurrentType);
    }

    /**
     * Gets the list data.
     *
     * @param selectType the select type
     */
    public void refreshDateList(int selectType) {
        // The type must be stored before sending because loadSelectorData reads mCurrentType to
        // choose the counter and actions. For example, refreshDateList(5) resets only the sell
        // counter, and the puy counter keeps whatever page it had reached.
        mCurrentType = selectType;
        if (mCurrentType == JIQIU_TYPE) {
            mPuyPageIndex = 1;
            loadSelectorData();
        } else {
            mSellPageIndex = 1;
            loadSelectorData();
        }
    }

    /**
     * The page counter goes up before the request and comes back down if the request fails, so
     * a retry after a failed page 2 asks for page 2 again.
     */
    public void loadMoreDateList(int selectType) {
        // Example: with the sell counter at 2, loadMoreDateList(5) raises it to 3, sends page 3,
        // and checkAction picks GET_MORE_QUICK_SELL_DATA_RESULT or GET_MORE_QUICK_SELL_DATA_FAIL
        // because the counter is above 1.
        mCurrentType = selectType;
        if (mCurrentType == JIQIU_TYPE) {
            mPuyPageIndex++;
            loadSelectorData();
        } else {
            mSellPageIndex++;
            loadSelectorData();
        }
    }

    /**
     * Load selector data.
     */
    private void loadSelectorData() {
        // A new HttpClient is created for each request; no client is held between calls.
        HttpClient hc = new HttpClient();

        User user = User.getInstance();
        String url = CarServerApiConfig.API + "jqjs/manage";
        RequestParams params = new RequestParams();
        params.put("uid", user.getUid());
        params.put("type", mCurrentType);
        params.put("page", checkPageIndex());
        params.put("size", pageSize);
        // Snapshot of type, page and both action names at send time. If a refresh or a type switch
        // happens before the reply arrives, the reply still reports the action for its own request
        // and rolls back only its own counter, instead of whatever the fields hold by then.
        final int requestType = mCurrentType;
        final int requestPage = checkPageIndex();
        final String successAction = checkAction(true);
        final String failAction = checkAction(false);

        // One entity per request; each path below sets its action exactly once before callback
        // runs.
        final ProxyEntity entity = new ProxyEntity();
        hc.get(url, params, new HttpResponse() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String dataString;
                try {
                    dataString = new String(responseBody, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.d(CarManagerQuickBusinesslistProxy.this.getTag(), "返回数据为非UTF-8编码");
                    // The action was worked out when the request was made, so it matches the
                    // type and page that were asked for.
                    entity.setAction(failAction);
                    rollBackPage(requestType, requestPage);
                    callback(entity);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(dataString);
                    // A missing or non-numeric respCode throws JSONException, which the catch
                    // below turns into the fail action and a page rollback.
                    if (jsonObject.getInt("respCode") == 0) {
                        Logger.d(CarManagerQuickBusinesslistProxy.this.getTag(), "获取列表数据成功");
                        ArrayList<CarQuickBusinessItemVO> mArrayList = new ArrayList<CarQuickBusinessItemVO>();
                        // A missing respData also ends up as a failure, while an empty array is a
                        // success that delivers an empty list.
                        JSONArray resultDataArray = jsonObject.getJSONArray("respData");
                        int i = 0;
                        // Every listed key is required on every element. One missing key on any
                        // item throws and fails the whole page, so no partial list is ever
                        // delivered.
                        for (i = 0; i < resultDataArray.length(); i++) {
                            CarQuickBusinessItemVO vo = new CarQuickBusinessItemVO();
                            vo.setName(resultDataArray.getJSONObject(i).getString("name"));
                            vo.setCity(resultDataArray.getJSONObject(i).getString("city"));
                            vo.setContent(resultDataArray.getJSONObject(i).getString("content"));
                            vo.setShowTime(resultDataArray.getJSONObject(i).getString("postDate"));
                            vo.setPic(resultDataArray.getJSONObject(i).getString("pic_url"));
                            vo.setInfoid(resultDataArray.getJSONObject(i).getString("infoId"));
                            vo.setTimeStamp(resultDataArray.getJSONObject(i).getString("timeStamp"));
                            // userId is read as a long, while state is read as an int; each of the
                            // other fields is read as a string.
                            vo.setUid(resultDataArray.getJSONObject(i).getLong("userId"));
                            vo.setPhone(resultDataArray.getJSONObject(i).getString("phone"));
                            vo.setState(resultDataArray.getJSONObject(i).getInt("state"));
                            vo.setStateTxt(resultDataArray.getJSONObject(i).getString("stateTxt"));
                            mArrayList.add(vo);
                        }
                        entity.setAction(successAction);
                        entity.setData(mArrayList);

                    } else {
                        Logger.d(CarManagerQuickBusinesslistProxy.this.getTag(), "获取列表数据失败");
                        entity.setAction(failAction);
                        // A server-side error code counts as a failed page, so the counter steps
                        // back and the same page can be asked for again.
                        rollBackPage(requestType, requestPage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.d(CarManagerQuickBusinesslistProxy.this.getTag(), "获取列表数据失败");
                    entity.setAction(failAction);
                    rollBackPage(requestType, requestPage);
                }
                // Runs after either branch or the catch, so a reply that decodes as UTF-8 produces
                // exactly one callback.
                callback(entity);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Logger.d(CarManagerQuickBusinesslistProxy.this.getTag(), "获取列表数据失败");
                entity.setAction(failAction);
                // A transport failure rolls back the same way as a bad reply, using the captured
                // type and page.
                rollBackPage(requestType, requestPage);
                callback(entity);

            }
        });
    }

    /**
     * Returns the page counter for the current type, which is always 1 or more because the
     * counters start at 1 and only reset to 1, increase, or step back from above 1.
     */
    private int checkPageIndex() {
        int reIndex = 0;
        if (mCurrentType == JIQIU_TYPE) {
            reIndex = mPuyPageIndex;
        } else {
            reIndex = mSellPageIndex;
        }
        return reIndex;
    }

    /**
     * Undoes a loadMoreDateList increment only if the counter still holds the failed page.
     * Example: page 3 fails with the counter at 3, and the counter drops to 2. If refreshDateList
     * had reset it to 1 in the meantime, 1 does not equal 3 and the reset is kept. Page 1 is never
     * rolled back, so the counter cannot fall below 1.
     */
    private void rollBackPage(int type, int page) {
        if (page <= 1) {
            return;
        }
        if (type == JIQIU_TYPE) {
            if (mPuyPageIndex == page) {
                mPuyPageIndex--;
            }
        } else if (mSellPageIndex == page) {
            mSellPageIndex--;
        }
    }

    /**
     * Called when a paging request is made, so its reply reports the action for the type and page
     * that were asked for. Page index 1 maps to
     * the plain action and anything above 1 maps to the "MORE" action.
     */
    private String checkAction(boolean isSuccess) {
        String reAction = "";
        if (mCurrentType == JIQIU_TYPE) {
            // The counter has already been raised by loadMoreDateList at this point, so a first
            // loadMoreDateList from page 1 sees 2 and gets the MORE action, while refreshDateList
            // sees 1 and gets the plain action.
            if (mPuyPageIndex > 1) {
                if (isSuccess) {
                    reAction = GET_MORE_QUICK_PUY_DATA_RESULT;
                } else {
                    reAction = GET_MORE_QUICK_PUY_DATA_FAIL;
                }
            } else {
                if (isSuccess) {
                    reAction = GET_QUICK_PUY_DATA_RESULT;
                } else {
                    reAction = GET_QUICK_PUY_DATA_FAIL;
                }
            }
        } else {
            if (mSellPageIndex > 1) {
                if (isSuccess) {
                    reAction = GET_MORE_QUICK_SELL_DATA_RESULT;
                } else {
                    reAction = GET_MORE_QUICK_SELL_DATA_FAIL;
                }
            } else {
                if (isSuccess) {
                    reAction = GET_QUICK_SELL_DATA_RESULT;
                } else {
                    reAction = GET_QUICK_SELL_DATA_FAIL;
                }
            }
        }
        return reAction;
    }

    /**
     * 刷新指定的帖子
     */
    public void updateQuickBusinessPost(final int position, String infoid) {

        // Touches no page counter or type, so it can run alongside list paging without changing
        // what the next list request asks for.
        HttpClient hc = new HttpClient();

        User user = User.getInstance();
        String url = CarServerApiConfig.API + "jqjs/refresh";
        RequestParams params = new RequestParams();
        params.put("uid", user.getUid());
        params.put("infoid", infoid);

        final ProxyEntity entity = new ProxyEntity();
        hc.get(url, params, new HttpResponse() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String dataString;
                try {
                    dataString = new String(responseBody, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.d(CarManagerQuickBusinesslistProxy.this.getTag(), "返回数据为非UTF-8编码");
                    entity.setAction(REFRESH_FAIL);
                    callback(entity);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(dataString);
                    if (jsonObject.getInt("respCode") == 0) {
                        Logger.d(CarManagerQuickBusinesslistProxy.this.getTag(), "刷新成功");
                        // The caller's list position is returned as data on success, so the
                        // handler of REFRESH_RESULT knows which item was refreshed.
                        entity.setData(position);
                        entity.setAction(REFRESH_RESULT);
                    } else {
                        Logger.d(CarManagerQuickBusinesslistProxy.this.getTag(), "刷新失败");
                        // On a server error the server's errMsg becomes the data. If errMsg is
                        // missing, getString throws and the catch sends REFRESH_FAIL with no data.
                        entity.setData(jsonObject.getString("errMsg"));
                        entity.setAction(REFRESH_FAIL);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.d(CarManagerQuickBusinesslistProxy.this.getTag(), "刷新失败");
                    entity.setAction(REFRESH_FAIL);
                }
                callback(entity);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Logger.d(CarManagerQuickBusinesslistProxy.this.getTag(), "刷新失败");
                entity.setAction(REFRESH_FAIL);
                callback(entity);
            }
        });
    }

    public void deleteQuickBusinessPost(final int position, String infoid) {

        HttpClient hc = new HttpClient();

        final User user = User.getInstance();
        String url = CarServerApiConfig.API + "jqjs/del";
        // Unlike the other calls, uid and infoid go into the query string by string concatenation
        // rather than through RequestParams, and the get overload used takes no params.
        url += "?uid=" + user.getUid();
        url += "&infoid=" + infoid;

        final ProxyEntity entity = new ProxyEntity();
        hc.get(url, new HttpResponse() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String dataString;
                try {
                    dataString = new String(responseBody, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.d(CarManagerQuickBusinesslistProxy.this.getTag(), "返回数据为非UTF-8编码");
                    entity.setAction(DELETE_FAIL);
                    callback(entity);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(dataString);
                    if (jsonObject.getInt("respCode") == 0) {
                        Logger.d(CarManagerQuickBusinesslistProxy.this.getTag(), "删除成功");
                        // As with refresh, the position is returned as data on success; the
                        // failure branches set no data.
                        entity.setData(position);
                        entity.setAction(DELETE_RESULT);
                    } else {
                        Logger.d(CarManagerQuickBusinesslistProxy.this.getTag(), "删除失败");
                        entity.setAction(DELETE_FAIL);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.d(CarManagerQuickBusinesslistProxy.this.getTag(), "删除失败");
                    entity.setAction(DELETE_FAIL);
                }
                callback(entity);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Logger.d(CarManagerQuickBusinesslistProxy.this.getTag(), "删除失败");
                entity.setAction(DELETE_FAIL);
                callback(entity);
            }
        });
    }

    /**
     * 加载剩余发布数
     */
    public void loadPublishCount() {

        // Uses POST, unlike the list, refresh and delete calls, which use GET.
        User user = User.getInstance();
        String url = CarServerApiConfig.API + "jqjs/getremain";
        RequestParams params = new RequestParams();
        params.put("uid", user.getUid());

        HttpClient hc = new HttpClient();
        hc.post(url, params, new HttpResponse() {

            // Held as a field of the anonymous handler, created along with it, so each
            // loadPublishCount call still gets its own entity.
            ProxyEntity entity = new ProxyEntity();

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JSONObject jsonObject;
                String dataString;
                try {
                    dataString = new String(responseBody, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.d(CarManagerQuickBusinesslistProxy.this.getTag(), "返回数据为非UTF-8编码");
                    entity.setAction(GET_PUBLISH_LEFT_COUNT_FAIL);
                    callback(entity);
                    return;
                }
                try {
                    jsonObject = new JSONObject(dataString);
                    // respCode is compared as text here, where the other calls read it with
                    // getInt.
                    if (jsonObject.getString("respCode").equals("0")) {
                        Logger.e(CarManagerQuickBusinesslistProxy.this.getTag(), "获取剩余发布数成功");
                        entity.setAction(GET_PUBLISH_LEFT_COUNT_RESULT);
                        // The action is set to RESULT before respData is read. If respData is
                        // missing or not a number, getInt throws, and the catch overwrites the
                        // action with GET_PUBLISH_LEFT_COUNT_FAIL.
                        entity.setData(jsonObject.getInt("respData"));
                    } else {
                        Logger.e(CarManagerQuickBusinesslistProxy.this.getTag(), "获取剩余发布数失败");
                        entity.setAction(GET_PUBLISH_LEFT_COUNT_FAIL);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.e(CarManagerQuickBusinesslistProxy.this.getTag(), "获取剩余发布数失败");
                    entity.setAction(GET_PUBLISH_LEFT_COUNT_FAIL);
                }
                callback(entity);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                entity.setAction(GET_PUBLISH_LEFT_COUNT_FAIL);
                Logger.e(CarManagerQuickBusinesslistProxy.this.getTag(), "获取剩余发布数失败");
                callback(entity);
            }
        });

    }

    /**
     * 获取分享所需要的信息
     */
    public void getShareInfo(String infoId) {
        HttpClient client = new HttpClient();
        RequestParams params = new RequestParams();
        params.add("from", "bangbang");
        params.add("infoId", infoId);
        params.add("callback", "");
        final ProxyEntity entity = new ProxyEntity();
        // The entity is preset to the failure state (error code, action and error data), so every
        // failure path below only has to call callback; only the success path overwrites the code
        // with 0 and replaces the data.
        entity.setErrorCode(800000);
        entity.setAction(ACTION_GET_SHARE_INFO);
        entity.setData(ResultCode.getError(800003));
        client.get("http://share.example/share/getShareInfo", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            Logger.d(mTag,"分享数据："+response.toString());
                            ShareInfo info = new ShareInfo();
                            // A reply without errorCode is read as 1 and takes the failure path,
                            // as does any non-zero code.
                            int code = response.optInt("errorCode", 1);
                            if (code != 0) {
                                callback(entity);
                            } else {
                                // optString defaults mean missing title, shareUrl or desc become
                                // empty strings instead of failing the request. A missing picUrl
                                // falls back to a fixed image address.
                                info.setTitle(response.optString("title", ""));
                                info.setUrl(response.optString("shareUrl", ""));
                                info.setImageUrl(response.optString("picUrl",
                                        "http://static.example/mobile/static/invite/share.png"));
                                info.setText(response.optString("desc", ""));

                                entity.setErrorCode(0);
                                entity.setData(info);
                                callback(entity);
                            }

                        } catch (Exception e) {
                            // Any exception while building the info is reported with the preset
                            // failure entity, so the caller always gets a callback.
                            callback(entity);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        // This overload handles failures whose body parses as JSON; it reports the
                        // same preset failure as the string overload below.
                        super.onFailure(statusCode, headers, throwable,
                                errorResponse);
                        callback(entity);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        // This overload handles failures whose body is plain text; the result is
                        // identical to the JSON case.
                        super.onFailure(statusCode, headers, responseString,
                                throwable);
                        callback(entity);
                    }
                });
    }

}
