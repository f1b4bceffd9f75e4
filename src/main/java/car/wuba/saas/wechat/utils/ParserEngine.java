/*
 * Parses JSON server responses into result objects that carry a ResponseHead, and here that means
 * the merchant PID lookup. JSON errors are not thrown; they are reported through Gmacs
 * ERROR_JSON_PARSE code and message in the head. Callers share one lazily created instance, whose
 * batch size is fixed when it is created.
 */
package car.wuba.saas.wechat.utils;

import car.wuba.saas.wechat.FeatureSwitch;
import car.wuba.saas.wechat.model.PidResponseInfo;
import car.wuba.saas.wechat.model.ResponseHead;

import com.common.gmacs.core.Gmacs;

import org.json.JSONException;
import org.json.JSONObject;

class ParserEngine {

    /**
     * Set once in the constructor to 100 or 50, depending on FeatureSwitch when the singleton is
     * created.
     */
    private int batchCount;

    private static boolean sIsUserAsyncEnd;
    private static boolean sIsGroupAsyncEnd;
    private static long sUserUpdateVersion;
    private static long sGroupUpdateVersion;
    private static long sUserLinkId;
    private static long sGroupLinkId;

    private ParserEngine() {
        if (FeatureSwitch.INSTANCE.isLargeBatch()) {
            batchCount = 100;
        } else {
            batchCount = 50;
        }
    }

    /**
     * Missing keys give "" from optString and 0 from optInt, so a response without error_code is
     * treated as success.
     */
    private ResponseHead parseResponseHead(String json) {
        ResponseHead responseHead = new ResponseHead();
        try {
            JSONObject jsonObject = new JSONObject(json);
            responseHead.requestTime = jsonObject.optString("request_time");
            responseHead.responseTime = jsonObject.optString("response_time");
            responseHead.errorCode = jsonObject.optInt("error_code");
            responseHead.errorMsg = jsonObject.optString("error_msg");
        } catch (JSONException e) {
            e.printStackTrace();
            responseHead.errorCode = Gmacs.Error.ERROR_JSON_PARSE.getErrorCode();
            responseHead.errorMsg = Gmacs.Error.ERROR_JSON_PARSE.getErrorMessage();
        }
        return responseHead;
    }

    /**
     * 获取商户PID
     */
    public PidResponseInfo parsePidResponseInfo(String response) {
        PidResponseInfo pidResponseInfo = new PidResponseInfo();
        //http头部信息
        pidResponseInfo.responseHead = parseResponseHead(response);
        // 非0的错误情况
        if (pidResponseInfo.responseHead.errorCode != 0) {
            return pidResponseInfo;
        }
        try {
            // Parses the same text a second time to read "data"; a missing key gives an empty pid
            // rather than an error.
            JSONObject jsonObject = new JSONObject(response);
            pidResponseInfo.pid = jsonObject.optString("data");
            return pidResponseInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            pidResponseInfo.responseHead.errorCode = Gmacs.Error.ERROR_JSON_PARSE.getErrorCode();
            pidResponseInfo.responseHead.errorMsg = Gmacs.Error.ERROR_JSON_PARSE.getErrorMessage();
        }
        return pidResponseInfo;
    }



    /**
     * Returns the single instance, created when JsonParserEngineHolder is first initialized.
     */
    public static ParserEngine getInstance() {
        return JsonParserEngineHolder.instance;
    }

    private static class JsonParserEngineHolder {
        public static ParserEngine instance = new ParserEngine();
    }
}
