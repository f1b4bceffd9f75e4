/*
 * Wraps the registration requests. It fetches an image captcha and its key, requests an SMS code,
 * loads an RSA public key into static fields of RegisterActivity, and posts the registration with
 * the password encrypted by that key. Every request except the public-key fetch starts from
 * setCommReqParam's source and device fields. Results reach the handler through callback or
 * setResultDataAndCallback, tagged with one of the action constants. doRegister reads the static
 * key fields, so getRegisterPublicKey has to have completed before it.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.common.model.bean.common.RegisterEntity;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.view.activity.RegisterActivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterProxy extends BaseProxy {

    /**
     * Action names carried in each ProxyEntity so the shared handler can tell which request
     * finished.
     */
    public static final String ACTION_REGISTER = "RegisterProxy.action_register";
    public static final String ACTION_RESET_PWD = "air.com.wuba.cardealertong.common.proxy.RegisterProxy.action_reset_pwd";

    public static final String ACTION_REGISTER_AUTH_CODE = "air.com.wuba.cardealertong.common.proxy.RegisterProxy.get_register_auth_code";
    public static final String ACTION_REGISTER_IMG_VALIDATECODE = "air.com.wuba.cardealertong.common.proxy.RegisterProxy.action_register_img_validatecode";

	/*
     * 构造函数
	 */
    public RegisterProxy(Handler proxyCallbackHandler) {
        super(proxyCallbackHandler);
    }

    public RegisterProxy(Handler proxyCallbackHandler, Context context) {
        super(proxyCallbackHandler, context);
    }

    /**
     * 获取注册验证码
     *
     * @param mobile
     * @param vcodekey
     * @param validateCode
     */
    public void getRegisterAuthCode(String mobile, String vcodekey, String validateCode) {
        // Adds the phone number, captcha key, typed captcha and reg=true to the common parameters
        // and posts them. The server's msg, code and type come back as a string map under
        // ACTION_REGISTER_AUTH_CODE.
        HttpClient httpClient = new HttpClient();
        RequestParams params = setCommReqParam();
        params.put("mobile", mobile);
        params.put("vcodekey", vcodekey);
        params.put("validatecode", validateCode);
        params.put("reg", true);

        httpClient.post("https://passport.dealerapp.example/appmobileauthcode/getcode", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
      
                // opt returns null for a missing field, so an absent code becomes the string
                // "null" in respMap and a null code in the entity. This success path runs whenever
                // the HTTP call succeeds, even if the server's code reports an error, so the
                // handler must check code.
                String errorMsg = (String) response.opt("msg");
                Integer code = (Integer) response.opt("code");
                String type = (String) response.opt("type");
                
                Map<String, String> respMap = new HashMap<String, String>();
                respMap.put("errMsg", errorMsg);
                respMap.put("code", "" + code);
                respMap.put("type", type);
                
                // The server's code becomes the entity's second argument, letting the handler
                // branch on it directly.
                ProxyEntity entity = new ProxyEntity(ACTION_REGISTER_AUTH_CODE, code, respMap);
                callback(entity);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                
                Map<String, String> respMap = new HashMap<String, String>();
                // Every failure gets code -1 and the fixed network-error text, whatever the status
                // or body.
                respMap.put("errMsg", "网络错误");
                setResultDataAndCallback(ACTION_REGISTER_AUTH_CODE, -1, respMap);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Non-JSON failure bodies are routed into the JSON overload with a null body, so
                // both failure forms produce the same -1 result.
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }
        });

    }
    
    /*
     * 设置查询公共属性参数
     */
    private RequestParams setCommReqParam() {
        // Common fields for these passport requests: a fixed source tag and the device IMEI read
        // through mContext.
        RequestParams params = new RequestParams();
        
        params.put("source", "app-android");
        params.put("imei", AndroidUtil.getIMEI(mContext));
        
        return params;
    }
    
    /**
     * 获取图片验证码
     */
    public void getImageAuth() {
        HttpClient httpClient = new HttpClient();
        RequestParams params = setCommReqParam();
        
        httpClient.get("https://passport.dealerapp.example/validatecode",
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The captcha key is read from a fixed header position and a fixed offset
                        // of 19 characters up to the first ';'. Fewer than seven headers, or a
                        // value with no ';' past that offset, is reported as a failed request.
                        if (headers == null || headers.length < 7 || headers[6].getValue() == null
                                || headers[6].getValue().indexOf(";") < 19) {
                            setResultDataAndCallback(ACTION_REGISTER_IMG_VALIDATECODE, -1, "error request");
                            return;
                        }
                        // With ';' at index 40 of the value, substring(19, 40) keeps the 21
                        // characters from index 19 to 39 as the captcha key.
                        Header header = headers[6];
                        String value = header.getValue();
                        String passportVerifyCode = value.substring(19, value.indexOf(";"));
                        // BitmapFactory returns null for bytes it cannot decode. The entity is
                        // still built and reported with code 1.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length);
                        RegisterEntity registerEntity = new RegisterEntity(passportVerifyCode, bitmap);
                        
                        setResultDataAndCallback(ACTION_REGISTER_IMG_VALIDATECODE, 1, registerEntity);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    	// Error results carry a plain string as data rather than a RegisterEntity,
                    	// so a receiver must check the code before casting.
                    	setResultDataAndCallback(ACTION_REGISTER_IMG_VALIDATECODE, -1, "error request");
                    }
                });
    }
    
    //获取注册用的公钥
    public void getRegisterPublicKey() {
        HttpClient http = new HttpClient();
        // This result is not sent to the handler. It is written into static fields of
        // RegisterActivity, which doRegister later reads.
        http.get(Config.REGISTER_PUBLIC_KEY_URL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responseContent = new String(responseBody);
                JSONObject responseJson;
                try {
                    responseJson = new JSONObject(responseContent);
                    // Expects a data object holding rsapublickey and rsakeyversion. A missing
                    // field throws, and both fields are reset to empty strings, the same state a
                    // network failure leaves.
                    JSONObject data = responseJson.getJSONObject("data");
                    RegisterActivity.publicKey = data.getString("rsapublickey");
                    RegisterActivity.rsaKeyVersion = data.getString("rsakeyversion");
                } catch (JSONException e) {
                    e.printStackTrace();
                    RegisterActivity.publicKey = "";
                    RegisterActivity.rsaKeyVersion = "";
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            	RegisterActivity.publicKey = "";
            	RegisterActivity.rsaKeyVersion = "";
            }
        });
    }
    
    /**
     * 注册
     * @param mobile
     * @param pwd
     * @param mobileCode
     */
    public void doRegister(String mobile, String pwd, String mobileCode) {
    	HttpClient httpClient = new HttpClient();
        RequestParams params = setCommReqParam();
        params.put("reg_pptmobileregmobile", mobile);
        params.put("reg_pptmobileregmobilecode", mobileCode);
        params.put("islogin", "false");
        // If encoding, encryption or hex conversion throws, none of p3, vptype or rsakeyversion is
        // added, and the request is still posted without them.
        try {
			// The password's UTF-8 bytes are encrypted with the stored public key and hex-encoded.
			// The scheme name and key version are sent alongside it.
			String p3 = AndroidUtil.encodeHEX(AndroidUtil.encryptByPublicKey(pwd.getBytes("UTF-8"), RegisterActivity.publicKey));
			params.put("p3", p3);
			params.put("vptype", "RSA2");
			params.put("rsakeyversion", RegisterActivity.rsaKeyVersion);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        // Reply handling matches getRegisterAuthCode, except that results are reported under
        // ACTION_REGISTER.
        httpClient.post(Config.REGISTER, params, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
      
                String errorMsg = (String) response.opt("msg");
                Integer code = (Integer) response.opt("code");
                String type = (String) response.opt("type");
                
                Map<String, String> respMap = new HashMap<String, String>();
                respMap.put("errMsg", errorMsg);
                respMap.put("code", "" + code);
                respMap.put("type", type);
                
                ProxyEntity entity = new ProxyEntity(ACTION_REGISTER, code, respMap);
                callback(entity);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                
                Map<String, String> respMap = new HashMap<String, String>();
                respMap.put("errMsg", "网络错误");
                // Network failures are reported under ACTION_REGISTER.
                setResultDataAndCallback(ACTION_REGISTER, -1, respMap);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Non-JSON failures take the same -1 path as JSON ones.
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }
        });
    }
}
