/*
 * Posts the password recovery requests of an account service: an SMS code request, a check of that
 * code that returns a token, a reset with mobile and token, and a reset by email. Each request
 * starts from setCommReqParam's shared fields and adds its own. Each response becomes a
 * ProxyEntity whose action names the request, whose code is the server's code field or -1 on
 * network failure, and whose data is the server message. Results reach the caller only through the
 * base class callback, never as return values.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.Tools;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FindPwdProxy extends BaseProxy {
    /**
     * 获取短信验证码
     */
    public static final String ACTION_FIND_PWD_BYMOBILE = "air.com.wuba.cardealertong.common.proxy.FindPwdProxy.find_pwd_bymobile";
    /**
     * 校验验证码
     */
    public static final String ACTION_INVALIDATE_AUTHCODE = "air.com.wuba.cardealertong.common.proxy.FindPwdProxy.action_invalidate_authcode";

    /**
     * 重置密码
     */
    public static final String ACTION_RESET_PWD = "air.com.wuba.cardealertong.common.proxy.FindPwdProxy.action_reset_pwd";

    /**
     * 发送邮件
     */
    public static final String ACTION_RESET_PWD_BY_EMAIL = "air.com.wuba.cardealertong.common.proxy.FindPwdProxy.action_reset_pwd_by_email";

    public FindPwdProxy(Handler proxyCallbackHandler) {
        super(proxyCallbackHandler);
    }

    public FindPwdProxy(Handler proxyCallbackHandler, Context context) {
        super(proxyCallbackHandler, context);
    }

    /**
     * 获取验证码
     */
    public void getAuthCode(String mobileNumber) {
        // A new client is created per call, and the method returns before the reply; the response
        // handler below produces the result.
        HttpClient httpClient = new HttpClient();
        RequestParams rp = setCommReqParam();
        rp.put("mobile", mobileNumber);
        httpClient.post("https://account.example/forget/mclient/forgetbymobile", rp, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseObject) {
                super.onSuccess(statusCode, headers, responseObject);
                // optInt yields 0 when code is missing or not a number, so a body without code is
                // passed on as code 0.
                int code = responseObject.optInt("code");
                // The isNull check makes both an absent key and a JSON null give null rather than
                // the text "null". The cast requires the value, when present, to be a string.
                String rtnMsg = responseObject.isNull("errorMsg") ? null : (String) responseObject.opt("errorMsg");

                setResultDataAndCallback(ACTION_FIND_PWD_BYMOBILE, code, rtnMsg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                setResultDataAndCallback(ACTION_FIND_PWD_BYMOBILE, -1, "网络错误");
            }

            // Failures with a non-JSON body are routed to the JSON variant with a null body, so
            // both kinds of failure produce the same -1 and "网络错误" result.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }

        });
    }

    /**
     * 校验验证码
     */
    public void invalidateAuthCode(String mobileNum, String authCode) {
        HttpClient httpClient = new HttpClient();
        RequestParams rp = setCommReqParam();
        rp.put("mobile", mobileNum);
        rp.put("mobilecode", authCode);
        httpClient.post("https://account.example/forget/mclient/checkmobilecode", rp, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseObject) {
                super.onSuccess(statusCode, headers, responseObject);
                int code = responseObject.optInt("code");
                String rtnMsg = responseObject.isNull("errorMsg") ? null : (String) responseObject.opt("errorMsg");
                // optString gives an empty string when token is absent, so callers get "" rather
                // than null on a successful reply.
                String token = responseObject.optString("token");

                // The data here is a map with errMsg and token, unlike the plain message of the
                // other three actions. On failure the map holds only errMsg, so token reads back
                // as null.
                Map<String, String> respMap = new HashMap<String, String>();
                respMap.put("errMsg", rtnMsg);
                respMap.put("token", token);

                ProxyEntity proxyEntity = new ProxyEntity(ACTION_INVALIDATE_AUTHCODE, code, respMap);
                callback(proxyEntity);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                Map<String, String> respMap = new HashMap<String, String>();
                respMap.put("errMsg", "网络错误");
                setResultDataAndCallback(ACTION_INVALIDATE_AUTHCODE, -1, respMap);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }

        });
    }

    /**
     * 重置密码
     */
    public void resetPwd(String mobileNum, String authToken, String newPwd) {
        HttpClient httpClient = new HttpClient();
        RequestParams rp = setCommReqParam();
        rp.put("mobile", mobileNum);
        rp.put("token", authToken);
        rp.put("newpassword", newPwd);
        httpClient.post("https://account.example/forget/mclient/resetpassword", rp, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseObject) {
                super.onSuccess(statusCode, headers, responseObject);
                int code = responseObject.optInt("code");
                String rtnMsg = responseObject.isNull("errorMsg") ? null : (String) responseObject.opt("errorMsg");

                setResultDataAndCallback(ACTION_RESET_PWD, code, rtnMsg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                setResultDataAndCallback(ACTION_RESET_PWD, -1, "网络错误");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }
            
        });
    }

    /**
     * Fields shared by all four requests: the fixed username "forget", the device id as mid, ctype
     * "4", and a short check value. mid is read from mContext, so the request depends on the
     * context given at construction.
     */
    private RequestParams setCommReqParam() {
        RequestParams rp = new RequestParams();

        rp.put("username", "forget");
        String mid = AndroidUtil.getDeviceId(mContext);
        rp.put("mid", mid);
        rp.put("ctype", "4");
        // The digest covers "forget", the device id and a fixed suffix. substring(8, 16) keeps
        // characters 8 to 15, eight in all, and requires the digest to be at least 16 characters
        // long.
        String vcode = Tools.Md5("forget" + mid + "YOUR_VCODE_SALT", 32);

        String vcodePart = vcode.substring(8, 16);
        rp.put("vcode", vcodePart);
        return rp;
    }

    /**
     * 邮箱重置密码
     */
    public void resetPwdByEmail(String email) {
        HttpClient httpClient = new HttpClient();
        RequestParams rp = setCommReqParam();
        rp.put("email", email);
        // Same shape as the mobile requests, keyed by email; only the posted field and the action
        // differ.
        httpClient.post("https://account.example/forget/mclient/forgetbyemail", rp, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseObject) {
                super.onSuccess(statusCode, headers, responseObject);
                int code = responseObject.optInt("code");
                String rtnMsg = responseObject.isNull("errorMsg") ? null : (String) responseObject.opt("errorMsg");

                setResultDataAndCallback(ACTION_RESET_PWD_BY_EMAIL, code, rtnMsg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                super.onFailure(statusCode, headers, throwable, errorResponse);

                setResultDataAndCallback(ACTION_RESET_PWD_BY_EMAIL, -1, "网络错误");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }

        });
    }

}
