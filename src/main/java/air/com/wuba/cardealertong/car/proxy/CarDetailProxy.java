/*
 * Sends network requests about a car post and the current user, covering recommendation and
 * business state, balance, refresh, push, unpush, delete, post details, QR-code binding and share
 * data. Results go back by filling a ProxyEntity with an action constant plus data or an error
 * code and passing it to the inherited callback. When refresh or push answers respCode "2", a
 * PayValidateFlow dialog is shown instead. The code entered there returns as an AsyncEvent to
 * onEvent, and checkVerCode then replays the operation from the stored carInfo and _days. The
 * constructor registers with EventDispater and destroy unregisters.
 */
package air.com.wuba.cardealertong.car.proxy;

import air.com.wuba.cardealertong.R;
import car.wuba.saas.olpost.bean.BusinessProductDelegateVo;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.view.common.payflow.PayValidateFlow;
import air.com.wuba.cardealertong.car.model.CarServerApiConfig;
import air.com.wuba.cardealertong.car.model.vo.CarDataVO;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.bean.user.VipInfo;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.config.ResultCode;
import air.com.wuba.cardealertong.common.proxy.BaseProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.share.model.ShareInfo;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.http.PPUAsyncHttpClient;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.utils.toast.ToastUtils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dortefen.android.library.common.eventbus.AsyncEvent;
import com.dortefen.android.library.common.eventbus.EventDispater;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.apache.http.Header;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CarDetailProxy extends BaseProxy {
    /**
     * Written by getIsQRCodeUser from respData.userStatus whenever errCode is "0", including
     * values other than "1". It is read later by getPostHasBinded into the "isQRCodeUser" map
     * entry. It stays "-1" until the first successful lookup.
     */
    private String qRCodeUserStatus = "-1"; //用户二维码申请状态， 1是已申请，其他未申请

    /**
     * bindQRCode picks one of these three actions when bind is true: result for a parsed reply,
     * fail for an unreadable or non-zero reply, and net-bad for a transport failure.
     */
    public static final String BIND_QRCODE_RESULT = "BIND_QRCODE_RESULT"; //用户绑定二维码返回代码 编号
    public static final String BIND_QRCODE_FAIL = "BIND_QRCODE_FAIL";
    public static final String BIND_QRCODE_NET_BAD = "BIND_QRCODE_NET_BAD";

    /**
     * Counterparts chosen by bindQRCode when bind is false, so a listener can tell unbinding
     * outcomes apart from binding ones.
     */
    public static final String UNBIND_QRCODE_RESULT = "UNBIND_QRCODE_RESULT"; //用户解绑定二维码返回代码 编号
    public static final String UNBIND_QRCODE_FAIL = "UNBIND_QRCODE_FAIL";
    public static final String UNBIND_QRCODE_NET_BAD = "UNBIND_QRCODE_NET_BAD";

    /**
     * Actions delivered by getPostHasBinded. The result action carries a String map and the fail
     * action carries no data.
     */
    public static final String GET_POST_HAS_BINDED_FAIL = "GET_POST_HAS_BINDED_FAIL";
    public static final String GET_POST_HAS_BINDED_RESULT = "GET_POST_HAS_BINDED_RESULT";

    /**
     * GET_PUSH_INFO_FAIL is the only failure signal of pushInfo, which never sets an error code.
     * GET_UNPUSH_DATA belongs to unPushInfo. The two refresh-condition actions split success from
     * failure in getRefreshCondition.
     */
    public static final String GET_PUSH_INFO_FAIL = "GET_PUSH_INFO_FAIL";
    public static final String GET_UNPUSH_DATA = "GET_UNPUSH_DATA";
    public static final String GET_REFRESH_CONDITION_RESULT = "GET_REFRESH_CONDITION_RESULT";
    public static final String GET_REFRESH_CONDITION_FAIL = "GET_REFRESH_CONDITION_FAIL";

    /**
     * Each of these actions is set on both success and failure of its method, so listeners must
     * check the error code. GET_POST_INFO_DATA and GET_POST_INFO_FAIL are the exception, since
     * getPostInfo separates them by action.
     */
    public static final String GET_JINGZHUN_DATA = "GET_JINGZHUN_DATA";
    public static final String GET_MONEY_DATA = "GET_MONEY_DATA";
    public static final String DELETE_CAR_DATA = "DELETE_CAR_DATA";
    public static final String GET_REFRESH_INFO_DATA = "GET_REFRESH_INFO_DATA";
    public static final String GET_POST_INFO_DATA = "GET_POST_INFO_DATA";
    public static final String GET_POST_INFO_FAIL = "GET_POST_INFO_FAIL";
    public static final String GET_PUSH_INFO_DATA = "GET_PUSH_INFO_DATA";

    /**
     * getShareInfo uses this action for success and failure alike. Error code 0 and ShareInfo data
     * mark success.
     */
    public static final String ACTION_GET_SHARE_INFO = "action_get_share_info";
    /**
     * Post last passed to refreshPost or pushInfo. checkVerCode replays that call with it after
     * the phone code is verified. Other methods take their own carInfo parameter, which shadows
     * this field.
     */
    private CarDataVO carInfo;

    /**
     * Thumbnail address built by getPostInfo from the "u" field. It is kept on the proxy rather
     * than in the delivered CarDataVO.
     */
    private String postPicURL;

    /**
     * Push duration from the last pushInfo call. checkVerCode reuses it when it replays a push.
     */
    private int _days;
    /**
     * Tags handed to PayValidateFlow and matched against event.arg2 in onEvent. The tag decides
     * whether a verified code replays refreshPost or pushInfo.
     */
    private static final String PAY_FLOW_CAR_DETAIL_REFRESH_ACTION = "pay_flow_car_detail_refresh_action";
    private static final String PAY_FLOW_CAR_DETAIL_PUSH_ACTION = "pay_flow_car_detail_push_action";

    /**
     * Action for every outcome of getBusinessState, set before the request is sent.
     */
    public static final String GET_BUSSINESS_STATE_ACTION = "get_bussiness_state_action";

    private String optype;
    /**
     * Reward strings filled by getBusinessState only when bizstate contains the matching key.
     * Otherwise they keep the value from an earlier call, or "" if never set.
     */
    public String topReward = "";
    public String advtReward = "";
    public String cpcReward = "";

    /**
     * Registration lets onEvent receive verification codes from the phone-check dialog. destroy
     * must run to undo it.
     */
    public CarDetailProxy(Handler proxyCallbackHandler, Context context) {
        super(proxyCallbackHandler, context);
        EventDispater.getDefault().register(this);
    }

    /**
     * 查询精准推荐状态
     *
     * @param carInfo
     */
    public void queryJingzhunStatus(CarDataVO carInfo) {
        // GETs the entry endpoint with the post id. On a parseable reply it delivers a map with
        // "subid" and "state" taken from respData.subscribeId and respData.subscribeState. Every
        // path reports GET_JINGZHUN_DATA, and failures carry error code 800001.
        HttpClient httpClient = new HttpClient();
        String url = Config.BASE_URL + "/comm/cpc/entry";
        Logger.d(getTag(), "开始查询精准状态:", url);

        RequestParams params = new RequestParams();
        params.put("infoid", carInfo.getmPostID());
        httpClient.get(url, params, new HttpResponse() {
            // One entity per request, held by the anonymous handler so onSuccess and onFailure
            // fill the same object.
            ProxyEntity entity = new ProxyEntity();

            @Override
            public void onSuccess(int responseCode, Header[] header, byte[] data) {
                String dataString = null;
                try {
                    // UTF-8 is a charset every Java platform must support, so this catch branch is
                    // a formality.
                    dataString = new String(data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.d(CarDetailProxy.this.getTag(), "返回数据为非UTF-8编码");
                    entity.setAction(GET_JINGZHUN_DATA);
                    entity.setErrorCode(800001);
                    callback(entity);
                    return;
                }
                try {
                    // respCode is not examined here. Success depends only on respData containing
                    // both subscribe fields, and a missing field throws and is caught below.
                    JSONObject jsonObj = new JSONObject(dataString)
                            .getJSONObject("respData");
                    Map<String, String> m = new HashMap<String, String>();
                    m.put("subid", jsonObj.getString("subscribeId"));
                    m.put("state", jsonObj.getString("subscribeState"));
                    entity.setData(m);
                    Logger.d(CarDetailProxy.this.getTag(), "查询精准状态成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    entity.setErrorCode(800001);
                    Logger.d(CarDetailProxy.this.getTag(), "查询精准状态解析失败");
                }
                entity.setAction(GET_JINGZHUN_DATA);
                callback(entity);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                Logger.d(CarDetailProxy.this.getTag(), "查询精准状态失败");
                entity.setAction(GET_JINGZHUN_DATA);
                entity.setErrorCode(800001);
                callback(entity);
            }
        });
    }

    /**
     * Returns the product id of the first VipInfo. It returns 0 when the list is null or empty, or
     * when its first entry is null.
     */
    private int getProductId() {
        int result = 0;
        ArrayList<VipInfo> vip = User.getInstance().getVipInfos();
        if (vip != null && vip.size() > 0) {
            VipInfo info = vip.get(0);
            if (info != null) {
                result = info.getProductId();
            }
        }
        return result;
    }

    /**
     * 是否能置顶
     * 是否能刷新
     * 是否能发精准
     *
     * @param postId
     */
    public void getBusinessState(final long postId) {
        // Query parameters are concatenated into the URL string instead of passed as
        // RequestParams. source is fixed at 7.
        HttpClient hc = new HttpClient();

        String url = Config.BASE_URL + "/business/getstate";
        User user = User.getInstance();

        //拼接uid
        url += "?uid=" + user.getUid();
        //拼接帖子id
        url += "&infoid=" + postId;
        //来源
        url += "&source=" + 7;
        //行业
        url += "&industryid=" + User.getInstance().getIndustryID();
        // isvip is "1" when the user has at least one VipInfo. For example, two entries give
        // isvip=1 and an empty list gives isvip=0.
        url += "&isvip=" + (User.getInstance().getVipInfos().size() > 0 ? "1" : "0");

        // A single entity is created before the request, so every callback path carries
        // GET_BUSSINESS_STATE_ACTION.
        final ProxyEntity entity = new ProxyEntity();
        entity.setAction(GET_BUSSINESS_STATE_ACTION);

        Logger.d(getTag(), "getBusinessState url = ", url);

        hc.get(url, new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset, unlike the other
                // handlers, which decode UTF-8 explicitly.
                String d = new String(responseBody);
                Logger.d(CarDetailProxy.this.getTag(), "getBusinessState = " + d);

                try {
                    JSONObject jsonObject = new JSONObject(d);
                    int code = jsonObject.getInt("respCode");
                    if (code == 0) {
                        JSONObject respData = jsonObject.getJSONObject("respData");
                        BusinessProductDelegateVo businessProductDelegateVo = new BusinessProductDelegateVo();
                        // Without a bizstate object, the delivered VO holds only the post id and
                        // its default flags.
                        if (respData.has("bizstate")) {
                            JSONObject bs = respData.getJSONObject("bizstate");
                            // Each of the six flags is true only for a value above zero: isadvt 2
                            // gives true, while 0 or -1 gives false. Any of the six keys missing
                            // throws JSONException, which leads to the error path.
                            businessProductDelegateVo.setAdvt(bs.getInt("isadvt") > 0);
                            businessProductDelegateVo.setCanAdvt(bs.getInt("canadvt") > 0);
                            businessProductDelegateVo.setCpc(bs.getInt("iscpc") > 0);
                            businessProductDelegateVo.setCanCpc(bs.getInt("cancpc") > 0);
                            businessProductDelegateVo.setTop(bs.getInt("istop") > 0);
                            businessProductDelegateVo.setCanTop(bs.getInt("cantop") > 0);

                            // ispriority is optional, and its absence leaves the VO's default
                            // priority flag untouched.
                            if (bs.has("ispriority")) {
                                businessProductDelegateVo.setPriorityPush(bs.getInt("ispriority") > 0);
                            }

                            // Rewards go to the proxy's public fields rather than the VO, so
                            // callers read them from the proxy after the callback.
                            if (bs.has("topreward")) {
                                topReward = bs.getString("topreward");
                            }
                            if (bs.has("advtreward")) {
                                advtReward = bs.getString("advtreward");
                            }
                            if (bs.has("cpcreward")) {
                                cpcReward = bs.getString("cpcreward");
                            }
                        }
                        // The post id comes from the method argument, not from the reply.
                        businessProductDelegateVo.setPostId(postId + "");
                        entity.setData(businessProductDelegateVo);
                        callback(entity);
                    } else {
                        // A non-zero respCode sends error code 800001 with
                        // ResultCode.getError(800001) as data, the same shape as the parse and
                        // network failures below.
                        entity.setErrorCode(800001);
                        Logger.e(CarDetailProxy.this.getTag(), "getBusinessState response error!");
                        entity.setData(ResultCode.getError(800001));
                        callback(entity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    entity.setErrorCode(800001);
                    Logger.e(CarDetailProxy.this.getTag(), "getBusinessState data error!", e);
                    entity.setData(ResultCode.getError(800001));
                    callback(entity);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                entity.setErrorCode(800001);
                Logger.e(CarDetailProxy.this.getTag(), "getQuickBusinessList error!");
                entity.setData(ResultCode.getError(800001));
                callback(entity);
            }
        });
    }

    /**
     * 下架帖子
     */
    public void unPushInfo(CarDataVO carInfo) {
        // Product id comes from the first VipInfo, or 0 when the user has none.
        int productId = 0;
        User user = User.getInstance();
        if (user.getVipInfos().size() > 0) {
            productId = user.getVipInfos().get(0).getProductId();
        }

        // Posts optype cancel_push for the post. On respCode "0" the delivered data is the
        // respData.msg string, and every other outcome sets error code 800001.
        String url = Config.BASE_URL + "/ershouche/postoperator";
        HttpClient httpClient = new HttpClient();

        RequestParams params = new RequestParams();
        params.put("optype", "cancel_push");
        params.put("productid", productId);
        params.put("infoid", carInfo.getmPostID());

        httpClient.post(url, params, new HttpResponse() {
            ProxyEntity entity = new ProxyEntity();

            @Override
            public void onSuccess(int responseCode, Header[] header, byte[] data) {
                String dataString = null;
                try {
                    dataString = new String(data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.d(CarDetailProxy.this.getTag(), "返回数据为非UTF-8编码");
                    entity.setAction(GET_UNPUSH_DATA);
                    entity.setErrorCode(800001);
                    callback(entity);
                    return;
                }
                try {
                    JSONObject jsonObj = new JSONObject(dataString);
                    // Android's org.json getString turns a numeric respCode 0 into "0", so both
                    // numeric and string codes match here.
                    if (jsonObj.getString("respCode").equals("0")) {

                        String rrr = jsonObj.getJSONObject("respData").getString("msg");
                        entity.setData(rrr);
                    } else {
                        entity.setErrorCode(800001);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    entity.setErrorCode(800001);
                }
                entity.setAction(GET_UNPUSH_DATA);
                callback(entity);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                entity.setAction(GET_UNPUSH_DATA);
                entity.setErrorCode(800001);
                callback(entity);
            }
        });
    }

    /**
     * 查询余额
     */
    public void queryBalance() {
        // type is sent as the single comma-joined value "1,2", not as two parameters.
        HttpClient httpClient = new HttpClient();
        String url = Config.BASE_URL + "/comm/pmc/balance";

        RequestParams params = new RequestParams();
        params.put("type", "1,2");
        httpClient.get(url, params, new HttpResponse() {
            ProxyEntity entity = new ProxyEntity();

            @Override
            public void onSuccess(int responseCode, Header[] header, byte[] data) {
                String dataString = null;
                try {
                    dataString = new String(data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.d(CarDetailProxy.this.getTag(), "返回数据为非UTF-8编码");
                    entity.setAction(GET_MONEY_DATA);
                    entity.setErrorCode(800001);
                    callback(entity);
                    return;
                }
                try {
                    JSONObject jsonObj = new JSONObject(dataString);
                    if (jsonObj.getString("respCode").equals("0")) {

                        // respData is read as text and parsed as a float, so "12.5" is delivered
                        // as 12.5f. Non-numeric text throws NumberFormatException, which is caught
                        // as error 800001.
                        entity.setData(Float.parseFloat(jsonObj.getString("respData")));
                    } else {
                        entity.setErrorCode(800001);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    entity.setErrorCode(800001);
                }
                entity.setAction(GET_MONEY_DATA);
                callback(entity);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                entity.setAction(GET_MONEY_DATA);
                entity.setErrorCode(800001);
                callback(entity);
            }
        });
    }

    /**
     * 删除帖子
     *
     * @param carInfo
     */
    public void delete_data(CarDataVO carInfo) {
        // The URL comes from CarServerApiConfig.API rather than Config.BASE_URL. bindQRCode also
        // calls this method when gotoDelete is true.
        HttpClient httpClient = new HttpClient();
        String url = CarServerApiConfig.API + "postoperator";

        RequestParams params = new RequestParams();
        params.put("optype", "delete");
        params.put("infoid", carInfo.getmPostID());

        httpClient.post(url, params, new HttpResponse() {
            ProxyEntity entity = new ProxyEntity();

            @Override
            public void onSuccess(int responseCode, Header[] header, byte[] data) {
                try {
                    // setErrorCode(0) resets the code explicitly when the server reports success.
                    // A body that cannot be read or parsed falls into the catch.
                    JSONObject jsonObj = new JSONObject(new String(data, "utf-8"));
                    entity.setErrorCode(jsonObj.getString("respCode").equals("0") ? 0 : 800001);
                } catch (Exception e) {
                    e.printStackTrace();
                    entity.setErrorCode(800001);
                }
                // The action is set after the error code, so success and failure both report
                // DELETE_CAR_DATA, and listeners must read the error code.
                entity.setAction(DELETE_CAR_DATA);
                callback(entity);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {

                entity.setAction(DELETE_CAR_DATA);
                entity.setErrorCode(800001);
                callback(entity);
            }
        });
    }

    /**
     * 获取免费刷新次数和刷新所需的金额
     */
    public void getRefreshCondition(CarDataVO carInfo) {
        // Failures here are marked by the GET_REFRESH_CONDITION_FAIL action with
        // ResultCode.getError(800000) as data. No error code is set, unlike most other methods.
        HttpClient httpClient = new HttpClient();
        String url = Config.BASE_URL + "/business/freerefreshcountandcash";

        RequestParams params = new RequestParams();
        params.put("infoid", carInfo.getmPostID());
        params.put("source", "7");
        httpClient.get(url, params, new HttpResponse() {
            ProxyEntity entity = new ProxyEntity();

            @Override
            public void onSuccess(int responseCode, Header[] header, byte[] data) {
                String dataString = null;
                try {
                    dataString = new String(data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.d(CarDetailProxy.this.getTag(), "返回数据为非UTF-8编码");
                    entity.setAction(GET_REFRESH_CONDITION_FAIL);
                    entity.setData(ResultCode.getError(800000));
                    callback(entity);
                    return;
                }
                try {
                    Logger.d(CarDetailProxy.this.getTag(), "获取刷新条件返回：", dataString);
                    JSONObject jsonObj = new JSONObject(dataString);
                    if (jsonObj.getString("respCode").equals("0")) {
                        // Reading respData as a string and reparsing accepts both a nested object
                        // and a string that holds JSON object text.
                        JSONObject respData = new JSONObject(jsonObj.getString(
                                "respData").toString());
                        if (respData != null) {
                            // code is stringified into the map. A reply of code 3 and msg "x" is
                            // delivered as {"code":"3","msg":"x"}.
                            int code = respData.getInt("code");
                            String msg = respData.getString("msg");
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("code", String.valueOf(code));
                            map.put("msg", msg);
                            entity.setAction(GET_REFRESH_CONDITION_RESULT);
                            entity.setData(map);
                        } else {
                            entity.setAction(GET_REFRESH_CONDITION_FAIL);
                            entity.setData(ResultCode.getError(800000));
                        }
                    } else {
                        // A non-zero respCode passes the server's errMsg text as data. If errMsg
                        // is missing, JSONException falls to the generic failure below.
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
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                entity.setAction(GET_REFRESH_CONDITION_FAIL);
                entity.setData(ResultCode.getError(800000));
                callback(entity);
            }
        });
    }

    /**
     * 刷新帖子，需要验证手机时弹出验证码对话框
     */
    public void refreshPost(CarDataVO carInfo) {
        // The post is stored before the request so checkVerCode can replay this refresh after
        // phone verification.
        this.carInfo = carInfo;
        HttpClient httpClient = new HttpClient();

        User user = User.getInstance();
        String url = CarServerApiConfig.API + "postoperator";

        RequestParams params = new RequestParams();
        params.put("optype", "refresh");
        params.put("uid", user.getUid());
        params.put("infoid", carInfo.getmPostID());

        httpClient.post(url, params, new HttpResponse() {
            ProxyEntity entity = new ProxyEntity();

            @Override
            public void onSuccess(int responseCode, Header[] header, byte[] data) {
                String dataString = null;
                try {
                    dataString = new String(data, "utf-8");
                    Logger.d(mTag, "dataString:" + dataString);
                } catch (UnsupportedEncodingException e) {
                    Logger.d(CarDetailProxy.this.getTag(), "返回数据为非UTF-8编码");
                    entity.setAction(GET_REFRESH_INFO_DATA);
                    entity.setErrorCode(800001);
                    callback(entity);
                    return;
                }
                try {
                    JSONObject jsonObj = new JSONObject(dataString);
                    if (jsonObj.getString("respCode").equals("0")) {
                        String rrr = "";
                        // When respData has both keys, reason overwrites msg. When it has neither,
                        // an empty string is delivered.
                        if (jsonObj.getJSONObject("respData").has("msg")) {
                            rrr = jsonObj.getJSONObject("respData").getString("msg");
                        }

                        if (jsonObj.getJSONObject("respData").has("reason")) {
                            rrr = jsonObj.getJSONObject("respData").getString("reason");
                        }
                        entity.setData(rrr);
                    } else if (jsonObj.getString("respCode").equals("2")) {
                        String phone = jsonObj.getJSONObject("respData").getString("phone");

                        View view = LayoutInflater.from(mContext).inflate(R.layout.cst_verification_code_dialog_content, null);
                        PayValidateFlow payValidateFlow = new PayValidateFlow(PAY_FLOW_CAR_DETAIL_REFRESH_ACTION);
                        payValidateFlow.showCheckBindMobilePhone(phone, mContext, view);

                        return;
                    } else {
                        // Any other respCode, or any parse error, gives error 800001 under
                        // GET_REFRESH_INFO_DATA.
                        entity.setErrorCode(800001);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    entity.setErrorCode(800001);
                }
                entity.setAction(GET_REFRESH_INFO_DATA);
                callback(entity);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                entity.setAction(GET_REFRESH_INFO_DATA);
                entity.setErrorCode(800001);
                callback(entity);
            }
        });
    }

    /**
     * 推帖接口
     *
     * @param carInfo
     */
    public void pushInfo(CarDataVO carInfo, int _days) {
        // carInfo and _days are stored for checkVerCode, which replays this push after the phone
        // code is verified.
        this.carInfo = carInfo;
        this._days = _days;
        HttpClient httpClient = new HttpClient();
        int productId = 0;
        User user = User.getInstance();
        if (user.getVipInfos().size() > 0) {
            productId = user.getVipInfos().get(0).getProductId();
        }
        String url = CarServerApiConfig.API + "postoperator";

        // Posts optype push with the first VIP product id (or 0), the day count and the post id.
        RequestParams params = new RequestParams();
        params.put("optype", "push");
        params.put("productid", productId);
        params.put("pushdays", _days);
        params.put("infoid", carInfo.getmPostID());
        httpClient.post(url, params, new HttpResponse() {
            ProxyEntity entity = new ProxyEntity();

            @Override
            public void onSuccess(int responseCode, Header[] header, byte[] data) {
                String dataString = null;
                try {
                    dataString = new String(data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.d(CarDetailProxy.this.getTag(), "返回数据为非UTF-8编码");
                    entity.setAction(GET_PUSH_INFO_FAIL);
                    callback(entity);
                    return;
                }
                try {
                    JSONObject jsonObj = new JSONObject(dataString);
                    if (jsonObj.getString("respCode").equals("0")) {
                        jsonObj = jsonObj.getJSONObject("respData");
                        // Success needs both the outer respCode and the inner respData.code to be
                        // "0". For example, respCode "0" with code "5" reports GET_PUSH_INFO_FAIL
                        // without data.
                        if (jsonObj.getString("code").equals("0")) {
                            entity.setAction(GET_PUSH_INFO_DATA);
                            entity.setData(jsonObj.getString("msg"));
                        } else {
                            entity.setAction(GET_PUSH_INFO_FAIL);
                        }
                    } else if (jsonObj.getString("respCode").equals("2")) {
                        String phone = jsonObj.getJSONObject("respData").getString("phone");

                        View view = LayoutInflater.from(mContext).inflate(R.layout.cst_verification_code_dialog_content, null);
                        PayValidateFlow payValidateFlow = new PayValidateFlow(PAY_FLOW_CAR_DETAIL_PUSH_ACTION);
                        payValidateFlow.showCheckBindMobilePhone(phone, mContext, view);
                        return;
                    } else {
                        entity.setAction(GET_PUSH_INFO_FAIL);
                    }
                } catch (Exception e) {
                    // Every exception, including a missing respData or msg, collapses into the
                    // fail action, with no error code or data.
                    entity.setAction(GET_PUSH_INFO_FAIL);
                }
                callback(entity);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                entity.setAction(GET_PUSH_INFO_FAIL);
                callback(entity);
            }
        });
    }

    /**
     * 事件订阅方法
     *
     * @param event
     */
    @Subscribe
    public void onEvent(AsyncEvent event) {
        // Only events whose arg2 equals one of this class's two tags are handled, and all others
        // are ignored. event.message is cast to String, so any other type throws
        // ClassCastException.
        if (PAY_FLOW_CAR_DETAIL_REFRESH_ACTION.equals(event.arg2)) {
            String verCode = (String) event.message;
            Log.d("hhhxxx", "EventDispater onEvent");
            checkVerCode(verCode, PAY_FLOW_CAR_DETAIL_REFRESH_ACTION);

        } else if (PAY_FLOW_CAR_DETAIL_PUSH_ACTION.equals(event.arg2)) {
            String verCode = (String) event.message;
            Log.d("hhhxxx", "EventDispater onEvent");
            checkVerCode(verCode, PAY_FLOW_CAR_DETAIL_PUSH_ACTION);
        }
    }

    @Override
    public void destroy() {
        // The isRegistered check makes repeated destroy calls harmless before the base class
        // cleans up.
        if (EventDispater.getDefault().isRegistered(this)) {
            EventDispater.getDefault().unRegister(this);
        }
        super.destroy();
    }

    public void checkVerCode(String verCode, final String optype) {
        // Sends the code through CarHttpClient with a JsonCallback, not through the loopj-based
        // clients used elsewhere. The optype parameter shadows the field of the same name.
        HashMap<String, String> params = new HashMap<>();
        params.put("verifycode", verCode);

        CarHttpClient.getInstance().get(Config.CAR_CHECK_VER_CODE, params, new JsonCallback<String>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(int code, Exception e) {
                // Network errors only show a toast, and the pending refresh or push is not
                // replayed.
                Log.d("hhhxxx", "code:" + code);
                ToastUtils.showToast("网络异常");
            }

            @Override
            public void onResponse(String response) {
                try {
                    Log.d("hhhxxx", "response:" + response);
                    com.alibaba.fastjson.JSONObject jo = JSON.parseObject(response);
                    // fastjson's getIntValue yields 0 for a missing key, so a reply without
                    // respCode takes the replay branch.
                    int code = jo.getIntValue("respCode");
                    String errMsg = "";
                    if (jo.containsKey("errMsg")) {
                        errMsg = jo.getString("errMsg");
                    }
                    switch (code) {
                        case 0:
                            Log.d("hhhxxx", "_days:" + _days);

                            // The replay uses carInfo and _days from the last refreshPost or
                            // pushInfo. If the server again answers respCode "2", another dialog
                            // opens.
                            if (PAY_FLOW_CAR_DETAIL_REFRESH_ACTION.equals(optype)) {
                                refreshPost(carInfo);

                            } else if (PAY_FLOW_CAR_DETAIL_PUSH_ACTION.equals(optype)) {
                                pushInfo(carInfo, _days);
                            }
                            break;
                        default:
                            // A failed check shows the server's errMsg only when it is non-empty,
                            // and otherwise fails silently.
                            if (!TextUtils.isEmpty(errMsg)) {
                                ToastUtils.showToast(errMsg);
                            }
                            break;
                    }
                } catch (Exception e) {
                    ToastUtils.showToast("服务端异常");
                }
            }
        });
    }


    //根据帖子ID获取信息
    public void getPostInfo(String infoId, final boolean needCallback) {
        // Uses PPUAsyncHttpClient with a plain AsyncHttpResponseHandler. When needCallback is
        // false, the request still runs and can update postPicURL, but nothing is delivered.
        PPUAsyncHttpClient httpClient = new PPUAsyncHttpClient();
        String url = Config.BASE_URL + "/misc/getpostinfo";

        RequestParams params = new RequestParams();
        params.put("postid", infoId);
        params.put("uid", User.getInstance().getUid());
        httpClient.get(url, params, new AsyncHttpResponseHandler() {
            ProxyEntity entity = new ProxyEntity();

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String jsonString = null;
                try {
                    jsonString = new String(bytes, "utf-8");
                    Log.d(mTag, "jsonString:" + jsonString);
                } catch (UnsupportedEncodingException e) {
                    Logger.d(CarDetailProxy.this.getTag(), "返回数据为非UTF-8编码");
                    entity.setAction(GET_POST_INFO_FAIL);
                    if (needCallback) {
                        callback(entity);
                    }
                    return;
                }

                Logger.d(CarDetailProxy.this.getTag(), "获取帖子数据：", jsonString);

                // An empty body reports GET_POST_INFO_FAIL without attempting a parse.
                if (!StringUtils.isNullOrEmpty(jsonString)) {
                    try {
                        Logger.d(mTag, "获取帖子信息成功");
                        //解析标题、帖子ID和链接
                        JSONObject jsonObj = new JSONObject(jsonString);
                        CarDataVO vo = new CarDataVO();
                        // The fields c, id and m are each optional. A reply with none of them
                        // still succeeds with an empty CarDataVO.
                        if (jsonObj.has("c")) {
                            vo.setmTitle(jsonObj.getString("c"));
                        }
                        if (jsonObj.has("id")) {
                            vo.setmPostID(jsonObj.getLong("id"));
                        }
                        if (jsonObj.has("m")) {
                            vo.setmInfoUrl(jsonObj.getString("m"));
                        }
                        // Action and data are set before the picture step. If that step throws,
                        // the catch switches the action to fail while the VO stays attached as
                        // data.
                        entity.setAction(GET_POST_INFO_DATA);
                        entity.setData(vo);
                        //取图片地址，换成小图后保存
                        if (jsonObj.has("u")
                                && !jsonObj.getString("u").equals("")) {
                            // String.replace changes every occurrence. For example,
                            // "a/small/b_big.jpg" becomes "a/tiny/b_tiny.jpg" before the download
                            // server prefix is added.
                            String picUrl = jsonObj.getString("u")
                                    .replace("big", "tiny")
                                    .replace("small", "tiny");
                            picUrl = Config.DOWNLOAD_SERVER_URL()
                                    .concat(picUrl);
                            postPicURL = picUrl;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.d(mTag, "获取帖子信息解析失败");
                        entity.setAction(GET_POST_INFO_FAIL);
                    }
                } else {
                    Logger.d(mTag, "获取帖子信息失败");
                    entity.setAction(GET_POST_INFO_FAIL);
                }
                if (needCallback) {
                    callback(entity);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                Logger.d(mTag, "获取帖子信息失败 onFailure");
                entity.setAction(GET_POST_INFO_FAIL);
                if (needCallback) {
                    callback(entity);
                }
            }
        });
    }

    /**
     * 绑定二维码
     *
     * @param bind
     * @param carInfo
     * @param qrId
     * @param gotoDelete
     */
    public void bindQRCode(final boolean bind, final CarDataVO carInfo, String qrId, final boolean gotoDelete) {
        // bind selects the insert endpoint and adds qrid. Unbinding hits the delete endpoint with
        // only infoid.
        HttpClient httpClient = new HttpClient();
        final RequestParams params = new RequestParams();
        params.put("infoid", carInfo.getmPostID());
        Logger.d(getTag(), "infoId：" + carInfo.getmPostID());

        String url = "";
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
            // The action triplet is fixed once per request from bind, so all callbacks below name
            // the right operation.
            String resultAction = bind ? BIND_QRCODE_RESULT : UNBIND_QRCODE_RESULT;
            String failAction = bind ? BIND_QRCODE_FAIL : UNBIND_QRCODE_FAIL;
            String netBadAction = bind ? BIND_QRCODE_NET_BAD : UNBIND_QRCODE_NET_BAD;

            @Override
            public void onSuccess(int responseCode, Header[] header, byte[] data) {
                String dataString = null;
                try {
                    dataString = new String(data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.d(CarDetailProxy.this.getTag(), "返回数据为非UTF-8编码");
                    entity.setAction(failAction);
                    // With gotoDelete true, every outcome continues into delete_data instead of
                    // calling back. The listener then sees only DELETE_CAR_DATA, and the bind or
                    // unbind result is dropped.
                    if (gotoDelete) {
                        delete_data(carInfo);
                    } else {
                        callback(entity);
                    }
                    return;
                }
                try {
                    Logger.d(CarDetailProxy.this.getTag(), "绑码/解码数据返回：", bind, dataString);
                    JSONObject jsonObj = new JSONObject(dataString);
                    if (jsonObj.getString("respCode").equals("0")) {
                        JSONObject respData = new JSONObject(jsonObj.getString(
                                "respData").toString());

                        HashMap<String, String> map = new HashMap<String, String>();
                        // The map holds resultCode from respData.resuCode as a string, plus
                        // postId, and qrId only when binding.
                        map.put("resultCode", String
                                .valueOf(respData.getInt("resuCode")));
                        map.put("postId", String.valueOf(carInfo.getmPostID()));
                        if (bind) {
                            map.put("qrId", qrId);
                        }

                        entity.setData(map);
                        entity.setAction(resultAction);
                    } else {
                        entity.setAction(failAction);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    entity.setAction(failAction);
                }
                if (gotoDelete) {
                    delete_data(carInfo);
                } else {
                    callback(entity);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                // Transport failures use the net-bad action so the UI can tell network problems
                // from server rejections.
                entity.setAction(netBadAction);
                if (gotoDelete) {
                    delete_data(carInfo);
                } else {
                    callback(entity);
                }
            }
        });
    }

    /**
     * 获取用户是否是二维码申请用户，是则继续查询帖子是否已经被绑
     *
     * @param carInfo
     */
    public void getIsQRCodeUser(final CarDataVO carInfo) {
        // The request carries no parameters and this method never calls callback itself. Only
        // respCode "0", errCode "0" and userStatus "1" lead on to getPostHasBinded, whose callback
        // carries the result. Every other outcome is only logged, so listeners hear nothing.
        HttpClient httpClient = new HttpClient();
        String url = Config.BASE_URL + "/ershouche/qr/getuserbyid";

        Logger.d(getTag(), "获取用户是否是二维码申请用户:" + url);
        httpClient.get(url, new HttpResponse() {
            @Override
            public void onSuccess(int responseCode, Header[] header, byte[] data) {
                String dataString = null;
                try {
                    dataString = new String(data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.d(CarDetailProxy.this.getTag(), "返回数据为非UTF-8编码");
                    return;
                }
                try {
                    Logger.d(CarDetailProxy.this.getTag(), "获取用户是否是二维码申请用户返回：", dataString);
                    JSONObject jsonObj = new JSONObject(dataString);
                    if (jsonObj.getString("respCode").equals("0")) {
                        JSONObject respData = new JSONObject(jsonObj
                                .getString("respData").toString());
                        if (respData.getString("errCode").equals("0")) {
                            // The status is stored before the "1" check, because getPostHasBinded
                            // reads the field when its own reply arrives.
                            qRCodeUserStatus = respData.getString("userStatus");
                            if (respData.getString("userStatus").equals("1")) {
                                getPostHasBinded(carInfo);
                                Logger.d(CarDetailProxy.this.getTag(), "获取用户是否是二维码申请用户成功");
                                return;
                            }
                        }
                    }
                    Logger.d(CarDetailProxy.this.getTag(), "获取用户是否是二维码申请用户失败");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.d(CarDetailProxy.this.getTag(), "获取用户是否是二维码申请用户失败");
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                Logger.d(CarDetailProxy.this.getTag(), "获取用户是否是二维码申请用户失败");
            }
        });
    }

    /**
     * 获取帖子是否已经被绑
     * <p/>
     * qrStatus 为 1 时表示已绑定二维码，同时返回 qrId
     */
    private void getPostHasBinded(CarDataVO carInfo) {
        // Reached only from getIsQRCodeUser for users whose status is "1".
        HttpClient httpClient = new HttpClient();
        String url = Config.BASE_URL + "/ershouche/qr/getqrbyinfoid";

        RequestParams params = new RequestParams();
        params.put("infoid", carInfo.getmPostID());

        Logger.d(getTag(), "获取帖子是否已经绑码:" + url);

        httpClient.get(url, params, new HttpResponse() {
            ProxyEntity entity = new ProxyEntity();

            @Override
            public void onSuccess(int responseCode, Header[] header, byte[] data) {
                String dataString = null;
                try {
                    dataString = new String(data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.d(CarDetailProxy.this.getTag(), "返回数据为非UTF-8编码");
                    entity.setAction(GET_POST_HAS_BINDED_FAIL);
                    callback(entity);
                    return;
                }
                try {
                    Logger.d(CarDetailProxy.this.getTag(), "获取帖子是否已经绑码返回：", dataString);
                    JSONObject jsonObj = new JSONObject(dataString);
                    if (jsonObj.getString("respCode").equals("0")) {
                        JSONObject respData = new JSONObject(jsonObj
                                .getString("respData").toString());

                        // The map always contains isQRCodeUser and qrStatus, and qrId is added
                        // only when qrStatus is "1". For example:
                        // {"isQRCodeUser":"1","qrStatus":"1","qrId":"…"}.
                        entity.setAction(GET_POST_HAS_BINDED_RESULT);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("isQRCodeUser", qRCodeUserStatus);
                        map.put("qrStatus", respData.getString("qrStatus"));
                        if (respData.getString("qrStatus").equals("1")) {
                            map.put("qrId", respData.getString("qrId"));
                        }
                        entity.setData(map);
                    } else {
                        entity.setAction(GET_POST_HAS_BINDED_FAIL);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    entity.setAction(GET_POST_HAS_BINDED_FAIL);
                }
                // Every success-path outcome, bound, unbound or failed parse, ends in exactly one
                // callback.
                callback(entity);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                entity.setAction(GET_POST_HAS_BINDED_FAIL);
                callback(entity);
            }
        });
    }

    /**
     * The entity starts in its failure state: error 800000, the share action, and
     * ResultCode.getError(800003) as data. Only a clean reply overwrites it, so every early exit
     * delivers that failure unchanged.
     */
    public void getShareInfo(String infoId) {
        HttpClient client = new HttpClient();
        RequestParams params = new RequestParams();
        params.add("from", "bangbang");
        params.add("infoId", infoId);
        // callback is sent as an empty parameter.
        params.add("callback", "");
        final ProxyEntity entity = new ProxyEntity();
        entity.setErrorCode(800000);
        entity.setAction(ACTION_GET_SHARE_INFO);
        entity.setData(ResultCode.getError(800003));
        client.get("http://share.example/share/getShareInfo", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    Logger.d(mTag, "分享数据：" + response.toString());
                    ShareInfo info = new ShareInfo();
                    // A missing errorCode defaults to 1, so only an explicit 0 counts as success.
                    int code = response.optInt("errorCode", 1);
                    if (code != 0) {
                        callback(entity);
                    } else {
                        info.setTitle(response.optString("title", ""));
                        info.setUrl(response.optString("shareUrl", ""));
                        String imgUrl = response.optString("picUrl");
                        if (TextUtils.isEmpty(imgUrl)) {
                            imgUrl = "http://assets.example/mobile/static/invite/share.png";
                        } else if (!imgUrl.startsWith("http") && !imgUrl.startsWith("https")) {
                            imgUrl = "http:" + imgUrl;
                        }
                        Logger.d("url", "-----" + imgUrl);
                        info.setImageUrl(imgUrl);
                        info.setText(response.optString("desc", ""));
                        // Error code 0 and the ShareInfo data replace the preset failure values
                        // before delivery.
                        entity.setErrorCode(0);
                        entity.setData(info);
                        callback(entity);
                    }
                } catch (Exception e) {
                    // Any exception while building ShareInfo delivers the preset failure entity.
                    callback(entity);
                }
            }

            // JsonHttpResponseHandler picks the overload by whether the error body parsed as JSON.
            // Both overloads deliver the preset failure entity.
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
