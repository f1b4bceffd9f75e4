/*
 * Fetches an image verification code and submits a login that carries the typed code, reporting
 * each outcome asynchronously as a ProxyEntity tagged with one of the two action strings.
 * getValidcode and loginWithImage each open their own AsyncHttpClient. Their handlers pass every
 * result through setData, setError or setCommError, which build the entity and hand it to the
 * inherited callback. An error code of 0 marks success; any other code is a failure whose data is
 * the message string. Both requests carry a vcodekey supplied by the caller.
 */
package air.com.wuba.cardealertong.common.login.proxy;

import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.config.ResultCode;
import air.com.wuba.cardealertong.common.proxy.BaseProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class JobLoginValidateImageProxy extends BaseProxy {

    public static final String ACTION_GET_VALID_CODE = "JobLoginValidateImageProxy.action_get_valid_code";
    public static final String ACTION_LOGIN_WITH_IMAGE = "JobLoginValidateImageProxy.action_login_with_image";
    public static final String VALIDCODETYPE = "180";

    public JobLoginValidateImageProxy(Handler proxyCallbackHandler) {
        super(proxyCallbackHandler);
    }

    public JobLoginValidateImageProxy(Handler proxyCallbackHandler, Context context) {
        super(proxyCallbackHandler, context);
    }

    /**
     * Requests the code image for vcodekey. The body is first tried as an image; if it does not
     * decode, it is read as a JSON error, so {code:5, msg:x} becomes setError(action, 5, x). A
     * body that is neither, or a transport failure, becomes the common error.
     */
    public void getValidcode(String vcodekey) {

        RequestParams params = new RequestParams();
        params.add("source", "zhaocaimao-android");
        params.add("vcodekey", vcodekey);

        // 80 and 443 are the ports used for HTTP and HTTPS.
        AsyncHttpClient httpClient = new AsyncHttpClient(false, 80, 443);
        httpClient.get(Config.GOKU_GET_VALIDCODE, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Logger.d(mTag, "[onSuccess]statusCode = " + statusCode);
                Logger.d(mTag, "[onSuccess]responseBody = " + responseBody);

                // decodeByteArray returns null rather than throwing when the bytes are not an
                // image, and that null is what routes a JSON error body to the else branch.
                Bitmap bitmap = BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length);
                if (bitmap != null) {
                    setData(ACTION_GET_VALID_CODE, bitmap);
                } else {
                    try {
                        JSONObject jsonObj = new JSONObject(new String(responseBody));
                        // optInt and optString do not throw on missing keys, so only text that is
                        // not valid JSON reaches the catch.
                        setError(ACTION_GET_VALID_CODE, jsonObj.optInt("code"), jsonObj.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        setCommError(ACTION_GET_VALID_CODE);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Logger.d(mTag, "[onFailure]statusCode = " + statusCode);
                Logger.d(mTag, "[onFailure]responseBody = " + responseBody);
                setCommError(ACTION_GET_VALID_CODE);
            }
        });
    }

    /**
     * Adds the typed validcode and vcodekey to the caller's httpParams, changing the object passed
     * in, and posts them to url. A JSON answer whose code is the string 786 is reported as error
     * 786 with no message; any other JSON answer, whatever its code, is handed back whole with the
     * response headers for the caller to interpret.
     */
    public void loginWithImage(String url, RequestParams httpParams, String validcode, String vcodekey) {

        AsyncHttpClient httpClient = new AsyncHttpClient(false, 80, 443);
        httpParams.put("validcode", validcode);
        httpParams.put("vcodekey", vcodekey);
        httpClient.post(url, httpParams, new HttpResponse() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String jsonStr = new String(responseBody);

                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // getString throws when code is absent, so such a body, like non-JSON text,
                    // lands in the catch and becomes the common error.
                    String codeString = jsonObj.getString("code");
                    if ("786".equals(codeString)) {
                        setError(ACTION_LOGIN_WITH_IMAGE, 786, null);
                    } else {
                        LoginWithImageEntity entity = new LoginWithImageEntity();
                        entity.jsonData = jsonStr;
                        entity.headers = headers;
                        setData(ACTION_LOGIN_WITH_IMAGE, entity);
                    }
                } catch (Exception e) {
                    setCommError(ACTION_LOGIN_WITH_IMAGE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                setCommError(ACTION_LOGIN_WITH_IMAGE);
            }
        });

    }

    /**
     * Success payload of ACTION_LOGIN_WITH_IMAGE: the unparsed response body and the HTTP headers
     * it arrived with.
     */
    public class LoginWithImageEntity {
        public String jsonData;

        public Header[] headers;
    }

    /**
     * Generic failure for transport errors and unreadable bodies; the code and the ResultCode
     * message are fixed.
     */
    private void setCommError(String action) {
        setError(action, 800002, ResultCode.getError(800003));
    }

    /**
     * Error code 0 is what marks the entity as a success for receivers of the callback.
     */
    private void setData(String action, Object data) {
        ProxyEntity entity = new ProxyEntity();
        entity.setAction(action);
        entity.setErrorCode(0);
        entity.setData(data);
        callback(entity);
    }

    /**
     * The message travels in the data slot, so receivers read the failure text from the entity
     * data; it is null for code 786.
     */
    private void setError(String action, int code, String msg) {
        ProxyEntity entity = new ProxyEntity();
        entity.setAction(action);
        entity.setErrorCode(code);
        entity.setData(msg);
        callback(entity);
    }

}
