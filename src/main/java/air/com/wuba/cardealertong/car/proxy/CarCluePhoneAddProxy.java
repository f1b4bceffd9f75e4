/*
 * Adds a trusted phone number for the current user in two server calls. getAuthCode asks for a
 * verification code to be sent to a number, and invalidateAuthCode submits that number with the
 * received code. Both POST the user's uid with their own parameters and report through
 * setResultDataAndCallback under their own action string. On a reply they pass the server's
 * respCode and errMsg; on failure they pass -1 and a network error text, so a caller tells the two
 * steps apart only by action.
 */
package air.com.wuba.cardealertong.car.proxy;

import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.proxy.BaseProxy;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 添加信任手机号码
 * <br/>1 获取验证码
 * <br/>2 校验验证码
 */
public class CarCluePhoneAddProxy extends BaseProxy {
    /**
     * 获取验证码的action
     */
    public static final String ACTION_GET_VERCODE_BYMOBILE = "air.com.wuba.cardealertong.common.proxy.CarCluePhoneAddProxy.getAuthCode";
    /**
     * 校验验证码的action
     */
    public static final String ACTION_INVALIDATE_VERCODE = "air.com.wuba.cardealertong.common.proxy.CarCluePhoneAddProxy.invalidateAuthCode";

    public CarCluePhoneAddProxy(Handler proxyCallbackHandler) {
        super(proxyCallbackHandler);
    }

    public CarCluePhoneAddProxy(Handler proxyCallbackHandler, Context context) {
        super(proxyCallbackHandler, context);
    }

    /**
     * 根据手机号码获取验证码
     *
     * @param mobileNumber 手机号码
     */
    public void getAuthCode(String mobileNumber) {
        HttpClient httpClient = new HttpClient();
        RequestParams params = new RequestParams();
        params.put("phone", mobileNumber);
        params.put("uid", User.getInstance().getUid());
        httpClient.post(
                Config.CAR_CLUE_GET_VERCODE_URL,
                params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // optInt yields 0 when respCode is missing and opt returns null for a
                        // missing errMsg, so the callback can receive a null message. A non-string
                        // errMsg would make the cast throw.
                        int code = response.optInt("respCode");
                        String errorMsg = (String) response.opt("errMsg");
                        setResultDataAndCallback(ACTION_GET_VERCODE_BYMOBILE,
                                code, errorMsg);

                    }

                    // This overload runs when the error body parses as a JSON object, and the next
                    // one covers a non-JSON body. Both report the same -1 code, so callers cannot
                    // tell them apart.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable,
                                errorResponse);
                        setResultDataAndCallback(ACTION_GET_VERCODE_BYMOBILE,
                                -1, "网络错误");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,
                                throwable);
                        setResultDataAndCallback(ACTION_GET_VERCODE_BYMOBILE,
                                -1, "网络错误");
                    }
                });
    }

    /**
     * 提交手机号码和验证码，添加手机号码
     *
     * @param mobileNum 手机号码
     * @param authCode  验证码
     */
    public void invalidateAuthCode(String mobileNum, String authCode) {
        HttpClient httpClient = new HttpClient();
        RequestParams params = new RequestParams();
        params.put("phone", mobileNum);
        params.put("code", authCode);
        params.put("uid", User.getInstance().getUid());
        // Logs the target URL and the full parameters, the submitted verification code among them,
        // before posting.
        Logger.d(getTag(),
                "url:"
                        + Config.CAR_CLUE_ADD_PHONE_URL);
        Logger.d(getTag(), "params:" + params.toString());
        httpClient.post(
                Config.CAR_CLUE_ADD_PHONE_URL,
                params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // Same mapping as in getAuthCode: the server's respCode, 0 when absent,
                        // and errMsg go to the callback under ACTION_INVALIDATE_VERCODE.
                        int code = response.optInt("respCode");
                        String errorMsg = (String) response.opt("errMsg");
                        setResultDataAndCallback(
                                ACTION_INVALIDATE_VERCODE, code, errorMsg);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable,
                                errorResponse);
                        // Failures report -1 with the network error text, exactly as getAuthCode
                        // does, differing only in the action string.
                        setResultDataAndCallback(
                                ACTION_INVALIDATE_VERCODE, -1, "网络错误");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,
                                throwable);
                        setResultDataAndCallback(
                                ACTION_INVALIDATE_VERCODE, -1, "网络错误");
                    }
                });
    }

}
