/*
 * Loads a dealer's post list page by page and runs per-post requests against the backend: refresh,
 * delete, QR code bind or unbind, free-refresh counts, refresh conditions and share info. Each
 * request builds a ProxyEntity whose action string names the outcome, optionally with data, and
 * passes it to callback. List loading shares pageNum and mListRequestSeq across getListData,
 * refreshListData and loadMoreListData, so the page sent and stale replies are tracked between
 * calls. getIsQRCodeUser caches a flag in mIsQRCodeUser that each later list reply copies into
 * every PostInfo; until it succeeds the posts carry null. bindQRCode can hand off to deletePost,
 * so the receiver then gets a delete outcome instead of a bind outcome.
 */
package air.com.wuba.cardealertong.car.proxy;

import car.wuba.saas.olpost.bean.BusinessProductDelegateVo;
import air.com.wuba.cardealertong.common.model.bean.post.PostInfo;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.config.ResultCode;
import air.com.wuba.cardealertong.common.proxy.BaseProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.share.model.ShareInfo;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarPostActivityProxy extends BaseProxy {
    /**
     * Action names come in pairs per request, one for the good outcome and one for failure; the
     * bind and unbind groups add a NET_BAD name used only when the HTTP request itself fails,
     * separate from a bad reply.
     */
    public static final String GET_POST_RESULT = "GET_POST_RESULT";
    public static final String GET_POST_ERROR = "GET_POST_ERROR";

    public static final String REFRESH_POST_SUCCESS = "REFRESH_POST_SUCCESS";
    public static final String REFRESH_POST_ERROR = "REFRESH_POST_ERROR";

    public static final String DELETE_POST_SUCCESS = "DELETE_POST_SUCCESS";
    public static final String DELETE_POST_ERROR = "DELETE_POST_ERROR";

    public static final String LOAD_MORE_POST_ERROR = "LOAD_MORE_POST_ERROR";
    public static final String LOAD_MORE_POST_RESULT = "LOAD_MORE_POST_RESULT";

    public static final String GET_FREE_UPDATE_NUM = "GET_FREE_UPDATE_NUM";
    public static final String GET_FREE_UPDATE_NUM_FAIL = "GET_FREE_UPDATE_NUM_FAIL";

    public static final String GET_REFRESH_CONDITION_RESULT = "GET_REFRESH_CONDITION_RESULT";
    public static final String GET_REFRESH_CONDITION_FAIL = "GET_REFRESH_CONDITION_FAIL";

    public static final String GET_IS_QRCODE_USER_RESULT = "GET_IS_QRCODE_USER_RESULT";
    public static final String GET_IS_QRCODE_USER_FAIL = "GET_IS_QRCODE_USER_FAIL";

    public static final String BIND_QRCODE_RESULT = "BIND_QRCODE_RESULT";
    public static final String BIND_QRCODE_FAIL = "BIND_QRCODE_FAIL";
    public static final String BIND_QRCODE_NET_BAD = "BIND_QRCODE_NET_BAD";

    public static final String UNBIND_QRCODE_RESULT = "UNBIND_QRCODE_RESULT";
    public static final String UNBIND_QRCODE_FAIL = "UNBIND_QRCODE_FAIL";
    public static final String UNBIND_QRCODE_NET_BAD = "UNBIND_QRCODE_NET_BAD";
    public static final String ACTION_GET_SHARE_INFO = "ACTION_GET_SHARE_INFO";
    /**
     * Next list page to request, starting at 1. getListData resets it to 1, and it advances only
     * after a page parses with respCode "0", to one past the page that was sent. For example, a
     * good reply for page 2 sets it to 3, while a failed page 2 leaves it at 2 so the next
     * load-more asks for page 2 again.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Number of the newest list request. Each request captures its own value, and a reply whose
     * value no longer matches is ignored. For example, refresh (seq 1) then load-more (seq 2): if
     * the reply for seq 1 arrives last it is dropped.
     */
    private int mListRequestSeq = 0;
    /**
     * Three states: null when the QR lookup has not succeeded or its last run failed, true when
     * the server's userStatus was "1", false for any other status.
     */
    private Boolean mIsQRCodeUser = null;


    public CarPostActivityProxy(Handler callbackHandler) {
        super(callbackHandler);
    }

    /**
     * Keeps the context in mContext as well as handing it to the base constructor.
     */
    public CarPostActivityProxy(Handler callbackHandler, Context context) {
        super(callbackHandler, context);
        mContext = context;
    }

    /**
     * Left empty: every result of this proxy is delivered from the HTTP handlers through callback,
     * not through asynchronous messages.
     */
    @Override
    protected void onAsynReceived(int what, Object... args) {

    }

    /**
     * Restarts the list at the first page, so the reply is reported with the GET_POST_* actions
     * rather than LOAD_MORE_*.
     */
    public void getListData() {
        pageNum = 1;
        loadListData();
    }

    /**
     * Same as getListData; a refresh always reloads from page 1.
     */
    public void refreshListData() {
        getListData();
    }

    /**
     * Requests whatever page pageNum holds, without resetting it, so the reply maps to LOAD_MORE_*
     * unless pageNum is still 1.
     */
    public void loadMoreListData() {
        loadListData();
    }

    /**
     * Sends one GET for a page of posts filtered by state, with a page size of 20. On success the
     * entity carries an ArrayList of PostInfo built from respData; every failure carries only the
     * page-specific error action.
     */
    private void loadListData() {
        HttpClient httpClient = new HttpClient();
        String url = Config.BASE_URL + "/ershouche/getcommpostlistbyuid";
        RequestParams params = new RequestParams();
        // The state filter travels as a single comma-separated parameter value.
        params.put("state", "1,3,5,11");
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // Captured now so the handler reports against the page actually sent, even if pageNum
        // changes before the reply comes back.
        final int requestPage = pageNum;
        // Pre-increment, so this request holds the newest number and any earlier request in flight
        // becomes stale.
        final int requestSeq = ++mListRequestSeq;
        httpClient.get(url, params, new HttpResponse() {
            // A fresh entity per request, owned by this handler alone.
            ProxyEntity entity = new ProxyEntity();

            @Override
            public void onSuccess(int status, Header[] headers, byte[] bytes) {
                if (requestSeq != mListRequestSeq) {
                    return;
                }
                String action;
                // The page is the one sent with this request; a reply superseded by a newer list
                // request is dropped. Page 1 maps to the GET_* actions and any later page maps to
                // LOAD_MORE_*.
                if (requestPage == 1) {
                    action = GET_POST_RESULT;
                } else {
                    action = LOAD_MORE_POST_RESULT;
                }
                ArrayList<PostInfo> postInfoArray = new ArrayList<PostInfo>();
                String data;
                try {
                    // Decodes the body as UTF-8. If that encoding is refused, the page-specific
                    // error is sent at once and nothing is parsed.
                    data = new String(bytes, "utf-8");
                    Logger.d(CarPostActivityProxy.this.getTag(), "获取帖子数据：", data);
                } catch (UnsupportedEncodingException e) {
                    Logger.d(CarPostActivityProxy.this.getTag(), "返回数据为非UTF-8编码");
                    if (requestPage == 1) {
                        action = GET_POST_ERROR;
                    } else {
                        action = LOAD_MORE_POST_ERROR;
                    }
                    entity.setAction(action);
                    callback(entity);
                    return;
                }
                try {
                    // Expects an object with a string respCode and, on "0", an array under
                    // respData; a missing key throws and is handled by the catch below.
                    JSONObject jsonObj = new JSONObject(data);
                    String respCode = jsonObj.getString("respCode");
                    if (respCode.equals("0")) {
                        Logger.d(CarPostActivityProxy.this.getTag(), "获取帖子成功");
                        JSONArray jsonArr = jsonObj.getJSONArray("respData");
                        JSONObject obj;
                        // Each element must carry every key read here; one missing key or wrong
                        // type throws, so a single bad item fails the whole page and no partial
                        // list is delivered.
                        for (int i = 0; i < jsonArr.length(); i++) {
                            // A non-object element makes this cast throw, which the broad catch
                            // below turns into the page error.
                            obj = (JSONObject) jsonArr.get(i);
                            PostInfo postInfo = new PostInfo();
                            postInfo.setTitle(obj.getString("title"));
                            postInfo.setCount(obj.getInt("count"));
                            postInfo.setTime(obj.getLong("time"));
                            postInfo.setPostId(obj.getString("postId"));
                            postInfo.setPostUrl(obj.getString("postUrl"));
                            postInfo.setYesterdayVisitCount(obj.getInt("visCount"));
                            postInfo.setState(obj.getInt("state"));
                            postInfo.setVipPost(obj.getInt("vipPost"));
                            postInfo.setAll_visit_count(obj.getInt("all_visit_count"));
                            postInfo.setBindStatus(obj.getInt("qrStatus"));
                            postInfo.setQRCode(obj.getString("qrId"));
                            // Copies the cached flag into each post; it stays null when
                            // getIsQRCodeUser has not succeeded beforehand.
                            postInfo.setIsQRCodeUser(mIsQRCodeUser);

                            // A delegate is attached to every post. When bizstate is absent its
                            // flags keep whatever defaults the class gives them.
                            BusinessProductDelegateVo businessProductDelegateVo = new BusinessProductDelegateVo();
                            if (obj.has("bizstate")) {
                                JSONObject bs = obj.getJSONObject("bizstate");
                                // Each server integer becomes a flag that is true only when
                                // positive, for example 1 gives true and 0 gives false.
                                businessProductDelegateVo.setAdvt(bs.getInt("isadvt") > 0);
                                businessProductDelegateVo.setCanAdvt(bs.getInt("canadvt") > 0);
                                businessProductDelegateVo.setCpc(bs.getInt("iscpc") > 0);
                                businessProductDelegateVo.setCanCpc(bs.getInt("cancpc") > 0);
                                businessProductDelegateVo.setTop(bs.getInt("istop") > 0);
                                businessProductDelegateVo.setCanTop(bs.getInt("cantop") > 0);
                            }
                            // The delegate gets the post id so it can be matched to its post on
                            // its own.
                            businessProductDelegateVo.setPostId(postInfo.getPostId());
                            postInfo.setBusinessProductDelegateVo(businessProductDelegateVo);
                            postInfoArray.add(postInfo);
                        }
                        entity.setAction(action);
                        entity.setData(postInfoArray);
                        // Advances from the captured page, not from the field, so a concurrent
                        // change to pageNum cannot skip or repeat a page.
                        pageNum = requestPage + 1;
                    } else {
                        // A non-zero respCode sends only the error action, with no data, and
                        // leaves pageNum unchanged.
                        Logger.d(CarPostActivityProxy.this.getTag(), "获取帖子失败");
                        if (requestPage == 1) {
                            action = GET_POST_ERROR;
                        } else {
                            action = LOAD_MORE_POST_ERROR;
                        }
                        entity.setAction(action);
                    }
                } catch (Exception e) {
                    Logger.d(CarPostActivityProxy.this.getTag(), "获取帖子解析失败");
                    if (requestPage == 1) {
                        action = GET_POST_ERROR;
                    } else {
                        action = LOAD_MORE_POST_ERROR;
                    }
                    entity.setAction(action);
                }
                // One callback serves the list result and both reply-error paths.
                callback(entity);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Logger.d(CarPostActivityProxy.this.getTag(), "获取帖子失败");
                // Stale failures are dropped the same way as stale replies, so an old request
                // cannot report an error over a newer one.
                if (requestSeq != mListRequestSeq) {
                    return;
                }
                // Like the success path, the captured page picks GET_POST_ERROR for page 1 and
                // LOAD_MORE_POST_ERROR for later pages.
                String action = requestPage == 1 ? GET_POST_ERROR : LOAD_MORE_POST_ERROR;
                entity.setAction(action);
                callback(entity);
            }
        });
    }

    /**
     * Prefixes each array element with the download server address; an element that cannot be read
     * is skipped, so the result can be shorter than the input, and an empty array gives an empty
     * list.
     */
    private ArrayList<String> formatPicUrl(JSONArray pics) {
        ArrayList<String> picUrlArray = new ArrayList<String>();
        for (int i = 0; i < pics.length(); i++) {
            try {
                String picUrl = Config.DOWNLOAD_SERVER_URL() + pics.get(i);
                picUrlArray.add(picUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return picUrlArray;
    }

    /**
     * 获取刷新帖子剩余数
     */
    public void getFreeUpdateNum(String infoId) {
        HttpClient httpClient = new HttpClient();
        String url = Config.BASE_URL + "/ershouche/getfreerefreshcount";
        RequestParams params = new RequestParams();
        params.put("source", "7");
        params.put("infoid", infoId);
        params.put("uid", User.getInstance().getUid());
        httpClient.get(url, params, new JsonHttpResponseHandler() {
            ProxyEntity entity = new ProxyEntity();

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d(CarPostActivityProxy.this.getTag(), "jon getRefreshPrice :response.toString()");
                // optInt returns 0 for an absent key, so a reply without respCode, or a respData
                // without errorCode, takes the success path here.
                if (response.optInt("respCode") == 0) {
                    JSONObject respData = response.optJSONObject("respData");
                    if (respData != null) {
                        if (respData.optInt("errorCode") == 0) {
                            // The count is delivered as an Integer; an absent data key gives 0.
                            int respDataStr = respData.optInt("data");
                            entity.setAction(GET_FREE_UPDATE_NUM);
                            entity.setData(respDataStr);
                            Logger.d(CarPostActivityProxy.this.getTag(), "获取剩余刷新数成功");
                        } else {
                            entity.setAction(GET_FREE_UPDATE_NUM_FAIL);
                            Logger.d(CarPostActivityProxy.this.getTag(), "获取剩余刷新数失败");
                        }
                    } else {
                        entity.setAction(GET_FREE_UPDATE_NUM_FAIL);
                        Logger.d(CarPostActivityProxy.this.getTag(), "获取剩余刷新数失败");
                    }
                } else {
                    entity.setAction(GET_FREE_UPDATE_NUM_FAIL);
                    Logger.d(CarPostActivityProxy.this.getTag(), "获取剩余刷新数失败");
                }
                callback(entity);

            }

            // Both failure overloads send the same fail action; which one runs depends on whether
            // the error body could be parsed as JSON.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                entity.setAction(GET_FREE_UPDATE_NUM_FAIL);
                Logger.d(CarPostActivityProxy.this.getTag(), "获取剩余刷新数失败");
                callback(entity);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject errorResponse) {
                entity.setAction(GET_FREE_UPDATE_NUM_FAIL);
                Logger.d(CarPostActivityProxy.this.getTag(), "获取剩余刷新数失败");
                callback(entity);
            }
        });
    }

    /**
     * 免费刷新条件的请求
     *
     * @param postInfo 刷新的帖子
     */
    public void getRefreshCondition(final PostInfo postInfo) {
        HttpClient httpClient = new HttpClient();
        String url = Config.BASE_URL + "/business/freerefreshcountandcash";
        RequestParams params = new RequestParams();
        // The post id comes from the PostInfo; the same id is echoed back in the result map so the
        // receiver knows which post the answer is for.
        params.put("infoid", postInfo.getPostId());
        params.put("source", "7");
        httpClient.get(url, params, new HttpResponse() {
            ProxyEntity entity = new ProxyEntity();

            public void onSuccess(int status, Header[] headers, byte[] bytes) {
                String data;
                try {
                    data = new String(bytes, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.d(CarPostActivityProxy.this.getTag(), "返回数据为非UTF-8编码");
                    entity.setAction(GET_REFRESH_CONDITION_FAIL);
                    entity.setData(ResultCode.getError(800000));
                    callback(entity);
                    return;
                }
                try {
                    Logger.d(CarPostActivityProxy.this.getTag(), "获取刷新条件返回：", data);
                    JSONObject jsonObj = new JSONObject(data);
                    String respCode = jsonObj.getString("respCode");
                    if (respCode.equals("0")) {
                        // respData is read as text and then parsed again as its own object, which
                        // must hold code and msg.
                        String respData = jsonObj.getString("respData").toString();
                        JSONObject respJson = new JSONObject(respData);
                        if (respJson != null) {
                            int code = respJson.getInt("code");
                            String msg = respJson.getString("msg");
                            // Everything goes in as strings; code is an int in the reply and is
                            // turned into its decimal text, for example 2 becomes "2".
                            Map<String, String> result = new HashMap<String, String>();
                            result.put("infoid", postInfo.getPostId());
                            result.put("code", String.valueOf(code));
                            result.put("msg", msg);
                            entity.setAction(GET_REFRESH_CONDITION_RESULT);
                            entity.setData(result);
                        } else {
                            entity.setAction(GET_REFRESH_CONDITION_FAIL);
                            entity.setData(ResultCode.getError(800000));
                        }
                    } else {
                        // A non-zero respCode delivers the server's errMsg as the data; if errMsg
                        // is missing the JSONException path sends the generic error instead.
                        String errString = jsonObj.getString("errMsg");
                        entity.setAction(GET_REFRESH_CONDITION_FAIL);
                        entity.setData(errString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    entity.setAction(GET_REFRESH_CONDITION_FAIL);
                    entity.setData(ResultCode.getError(800000));
                }
                callback(entity);
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] bytes, Throwable throwable) {
                // A transport failure always sends the ResultCode error for 800000.
                entity.setAction(GET_REFRESH_CONDITION_FAIL);
                entity.setData(ResultCode.getError(800000));
                callback(entity);
            }
        });
    }

    /**
     * Asks the server to refresh one post for the current user. Success needs respCode "0" and a
     * result of "succ" inside respData; in both of those outcomes the data is the server's reason
     * text.
     */
    public void refreshPost(String postid) {
        HttpClient httpClient = new HttpClient();
        User user = User.getInstance();
        String url = Config.BASE_URL + "/comm/transimit/postrefresh";
        RequestParams params = new RequestParams();
        params.put("tid", postid);
        params.put("uid", user.getUid());
        httpClient.get(url, params, new HttpResponse() {
            ProxyEntity entity = new ProxyEntity();

            @Override
            public void onSuccess(int status, Header[] headers, byte[] bytes) {
                String data;
                try {
                    data = new String(bytes, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.d(CarPostActivityProxy.this.getTag(), "返回数据为非UTF-8编码");
                    entity.setAction(REFRESH_POST_ERROR);
                    // Decoding and transport failures use the error for 800000, while a bad
                    // respCode or a parse failure uses 800001, so the receiver can tell the two
                    // groups apart.
                    entity.setData(ResultCode.getError(800000));
                    callback(entity);
                    return;
                }
                try {
                    JSONObject jsonObj = new JSONObject(data);
                    String respCode = jsonObj.getString("respCode");
                    if (respCode.equals("0")) {
                        String respData = jsonObj.getString("respData").toString();
                        JSONObject respJson = new JSONObject(respData);
                        // Any result other than "succ" is an error, but it still carries the
                        // server's reason text.
                        String result = respJson.getString("result");
                        if (result.equals("succ")) {
                            entity.setAction(REFRESH_POST_SUCCESS);
                            entity.setData(respJson.getString("reason").toString());
                        } else {
                            entity.setAction(REFRESH_POST_ERROR);
                            entity.setData(respJson.getString("reason").toString());
                        }
                    } else {
                        entity.setAction(REFRESH_POST_ERROR);
                        entity.setData(ResultCode.getError(800001));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    entity.setAction(REFRESH_POST_ERROR);
                    entity.setData(ResultCode.getError(800001));
                }
                callback(entity);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                entity.setAction(REFRESH_POST_ERROR);
                entity.setData(ResultCode.getError(800000));
                callback(entity);
            }
        });
    }

    /**
     * Deletes one post for the current user with the same reply shape as refreshPost. On success
     * the data is a DeleteObject holding the post id that was sent and the server's reason text.
     */
    public void deletePost(final String postid) {
        HttpClient httpClient = new HttpClient();
        User user = User.getInstance();
        String url = Config.BASE_URL + "/comm/transimit/postdelete";
        RequestParams params = new RequestParams();
        params.put("tid", postid);
        params.put("uid", user.getUid());
        httpClient.get(url, params, new HttpResponse() {
            ProxyEntity entity = new ProxyEntity();

            @Override
            public void onSuccess(int status, Header[] headers, byte[] bytes) {
                String data;
                try {
                    data = new String(bytes, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.d(CarPostActivityProxy.this.getTag(), "返回数据为非UTF-8编码");
                    entity.setAction(DELETE_POST_ERROR);
                    entity.setData(ResultCode.getError(800000));
                    callback(entity);
                    return;
                }
                try {
                    JSONObject jsonObj = new JSONObject(data);
                    String respCode = jsonObj.getString("respCode");
                    if (respCode.equals("0")) {
                        String respData = jsonObj.getString("respData").toString();
                        JSONObject respJson = new JSONObject(respData);
                        String result = respJson.getString("result");
                        if (result.equals("succ")) {
                            entity.setAction(DELETE_POST_SUCCESS);
                            // The id comes from the argument, not the reply, so the receiver can
                            // remove the right post even though the server does not echo it.
                            DeleteObject obj = new DeleteObject();
                            obj.setPostID(postid);
                            obj.setDescription(respJson.getString("reason").toString());
                            entity.setData(obj);
                        } else {
                            entity.setAction(DELETE_POST_ERROR);
                            // A refused delete carries only the reason text, without the post id.
                            entity.setData(respJson.getString("reason").toString());
                        }

                    } else {
                        entity.setAction(DELETE_POST_ERROR);
                        entity.setData(ResultCode.getError(800001));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    entity.setAction(DELETE_POST_ERROR);
                    entity.setData(ResultCode.getError(800001));
                }
                callback(entity);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                entity.setAction(DELETE_POST_ERROR);
                entity.setData(ResultCode.getError(800000));
                callback(entity);
            }
        });
    }

    /**
     * Asks whether the current user takes part in QR codes and caches the answer in mIsQRCodeUser.
     * The entity carries no data; the flag only matters for list pages loaded afterwards, so it is
     * worth calling before getListData.
     */
    public void getIsQRCodeUser() {
        HttpClient httpClient = new HttpClient();
        String url = Config.BASE_URL + "/ershouche/qr/getuserbyid";
        httpClient.get(url, new HttpResponse() {
            ProxyEntity entity = new ProxyEntity();

            @Override
            public void onSuccess(int status, Header[] headers, byte[] bytes) {
                String data;
                try {
                    data = new String(bytes, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.d(CarPostActivityProxy.this.getTag(), "返回数据为非UTF-8编码");
                    entity.setAction(GET_IS_QRCODE_USER_FAIL);
                    callback(entity);
                    return;
                }
                try {
                    Logger.d(CarPostActivityProxy.this.getTag(), "获取用户是否是二维码申请用户返回：", data);
                    JSONObject jsonObj = new JSONObject(data);
                    String respCode = jsonObj.getString("respCode");
                    if (respCode.equals("0")) {
                        String respData = jsonObj.getString("respData").toString();
                        JSONObject respJson = new JSONObject(respData);
                        // A non-zero errCode counts as failure even when respCode is "0".
                        String errCode = respJson.getString("errCode");
                        if (errCode.equals("0")) {
                            entity.setAction(GET_IS_QRCODE_USER_RESULT);
                            String result = respJson.getString("userStatus");
                            // Only "1" means true; any other status, such as "0", sets false.
                            if (result.equals("1")) {
                                mIsQRCodeUser = true;
                            } else {
                                mIsQRCodeUser = false;
                            }
                        } else {
                            entity.setAction(GET_IS_QRCODE_USER_FAIL);
                            // Every failure path resets the flag to null, so posts from later
                            // pages show the state as unknown rather than keeping an older answer.
                            mIsQRCodeUser = null;
                        }
                    } else {
                        entity.setAction(GET_IS_QRCODE_USER_FAIL);
                        mIsQRCodeUser = null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    entity.setAction(GET_IS_QRCODE_USER_FAIL);
                    mIsQRCodeUser = null;
                }
                callback(entity);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                entity.setAction(GET_IS_QRCODE_USER_FAIL);
                mIsQRCodeUser = null;
                callback(entity);
            }
        });
    }

    /**
     * Holder for a deleted post's id and the server's reason text, sent as the data of
     * DELETE_POST_SUCCESS.
     */
    public static class DeleteObject {
        private String postID;
        private String description;

        public void setPostID(String ID) {
            this.postID = ID;
        }

        public String getPostID() {
            return this.postID;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * 绑定/ 解绑二维码
     *
     * @param gotoDelete 请求结束后去删除该帖子
     */
    public void bindQRCode(final boolean bind, final String infoId, String qrId, boolean gotoDelete) {
        HttpClient httpClient = new HttpClient();
        String url;
        RequestParams params = new RequestParams();
        params.put("infoid", infoId);
        Logger.d(getTag(), "infoId：" + infoId);
        if (bind) {
            url = Config.BASE_URL + "/ershouche/qr/insertqr";
            params.put("qrid", qrId);
            Logger.d(getTag(), "准备绑定：" + qrId);
        } else {
            url = Config.BASE_URL + "/ershouche/qr/deleteqr";
            Logger.d(getTag(), "准备解绑");
        }
        httpClient.get(url, params, new HttpResponse() {
            ProxyEntity entity = new ProxyEntity();
            // The three action names are fixed once per request from bind, so every path below
            // reports under the bind or unbind group that matches the call.
            String resultAction = bind ? BIND_QRCODE_RESULT : UNBIND_QRCODE_RESULT;
            String failAction = bind ? BIND_QRCODE_FAIL : UNBIND_QRCODE_FAIL;
            String netBadAction = bind ? BIND_QRCODE_NET_BAD : UNBIND_QRCODE_NET_BAD;

            public void onSuccess(int status, Header[] headers, byte[] bytes) {
                String data;
                try {
                    data = new String(bytes, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.d(CarPostActivityProxy.this.getTag(), "返回数据为非UTF-8编码");
                    entity.setAction(failAction);
                    if (gotoDelete) {
                        deletePost(infoId);
                        return;
                    }
                    callback(entity);
                    return;
                }
                try {
                    Logger.d(CarPostActivityProxy.this.getTag(), "绑码/解码数据返回：", bind, data);
                    JSONObject jsonObj = new JSONObject(data);
                    String respCode = jsonObj.getString("respCode");
                    if (respCode.equals("0")) {
                        String respData = jsonObj.getString("respData").toString();
                        JSONObject respJson = new JSONObject(respData);
                        // resuCode is passed on untouched as text under resultCode, together with
                        // postId and, only when binding, qrId; the receiver decides what each code
                        // means.
                        int resuCode = respJson.getInt("resuCode");
                        Map<String, String> resultMap = new HashMap<String, String>();
                        resultMap.put("resultCode", String.valueOf(resuCode));
                        resultMap.put("postId", infoId);
                        if (bind) {
                            resultMap.put("qrId", qrId);
                        }
                        entity.setData(resultMap);
                        entity.setAction(resultAction);
                    } else {
                        // A non-zero respCode sends the fail action with no data.
                        entity.setAction(failAction);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    entity.setAction(failAction);
                }
                // The hand-off to deletePost happens whatever the bind outcome was, including a
                // parse failure.
                if (gotoDelete) {
                    deletePost(infoId);
                } else {
                    callback(entity);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Only a transport failure uses the NET_BAD action; a bad reply uses the FAIL
                // action, so the receiver can word the two cases differently.
                entity.setAction(netBadAction);
                if (gotoDelete) {
                    deletePost(infoId);
                } else {
                    callback(entity);
                }
            }
        });
    }

    /**
     * Fetches the share title, link, image and text for one post. The entity starts out as a
     * failure (error code 800000, action ACTION_GET_SHARE_INFO, data the ResultCode error for
     * 800003), so each failure path only has to call callback, and success overwrites the error
     * code with 0 and the data with a ShareInfo.
     */
    public void getShareInfo(final String infoId) {
        HttpClient client = new HttpClient();
        RequestParams params = new RequestParams();
        params.add("from", "bangbang");
        params.add("infoId", infoId);
        params.add("callback", "");
        final ProxyEntity entity = new ProxyEntity();
        // Receivers tell success from failure by this error code, because the action is the same
        // in both cases.
        entity.setErrorCode(800000);
        entity.setAction(ACTION_GET_SHARE_INFO);
        entity.setData(ResultCode.getError(800003));
        client.get("http://w.share-service.example/share/getShareInfo", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    Logger.d(CarPostActivityProxy.this.mTag, "分享数据：" + response.toString());
                    ShareInfo mShareInfo = new ShareInfo();
                    // Defaults to 1 so a reply without errorCode counts as failure.
                    int mErrorCode = response.optInt("errorCode", 1);

                    if (mErrorCode != 0) {
                        callback(entity);
                        return;
                    }
                    // 获取帖子分享及信息
                    String imageUrl = response.optString("picUrl");
                    if (TextUtils.isEmpty(imageUrl)) {
                        imageUrl = "http://static.share-service.example/mobile/static/invite/share.png";
                    } else if (!imageUrl.startsWith("http") && !imageUrl.startsWith("https")) {
                        // 确保不出现http:https://URL
                        imageUrl = "http:" + imageUrl;
                    }
                    // Missing title, shareUrl or desc become empty strings rather than failing the
                    // whole result.
                    mShareInfo.setTitle(response.optString("title", ""));
                    mShareInfo.setUrl(response.optString("shareUrl", ""));
                    mShareInfo.setImageUrl(imageUrl);
                    mShareInfo.setText(response.optString("desc", ""));
                    entity.setErrorCode(0);
                    entity.setData(mShareInfo);
                    callback(entity);
                } catch (Exception e) {
                    // json解析出错
                    callback(entity);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject errorResponse) {
                // Both failure overloads deliver the same pre-filled failure entity; which one
                // runs depends on whether the error body parsed as JSON.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                callback(entity);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                callback(entity);
            }

        });
    }
}
