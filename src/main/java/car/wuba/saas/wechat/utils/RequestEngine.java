/*
 * Sends two form-encoded requests and turns their replies into callbacks: postPidInfoRequest
 * fetches a pid for a target and reports it through PidRequestProvider.GetPidListener, and
 * getBToken fetches a token and reports it through GetBTokenCallback. Each method builds a b from
 * a URL, a parameter string and a c whose two overrides handle failure and success, then passes it
 * to p.ys().e(). Transport failures reach both callbacks as NET_ERROR with the failure message and
 * an empty result. The single instance comes from a lazily loaded holder class and keeps no state
 * between calls.
 */
package car.wuba.saas.wechat.utils;

import android.text.TextUtils;

import car.wuba.saas.wechat.FeatureSwitch;
import car.wuba.saas.wechat.model.PidResponseInfo;

import com.android.gmacs.downloader.oneshot.c.b;
import com.android.gmacs.downloader.oneshot.c.c;
import com.android.gmacs.downloader.oneshot.p;
import com.common.gmacs.core.Gmacs;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.utils.GLog;
import com.dortefen.android.wrtckit.api.PidRequestProvider;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestEngine {
    /**
     * Error code that both methods give their callers when the error override runs instead of the
     * success one.
     */
    public static final int NET_ERROR = -1024;

    public static RequestEngine getInstance() {
        return RequestEngineHolder.instance;
    }

    private RequestEngine() {}

    /**
     * The JVM initialises this holder class only on the first getInstance call, so the instance is
     * created lazily and exactly once without any locking.
     */
    private static class RequestEngineHolder {
        static RequestEngine instance = new RequestEngine();
    }

    public interface GetBTokenCallback {
        void onGetBTokenCallback(int errorCode, String errorMsg, String bToken);
    }

    public void postPidInfoRequest(int type1, final String targetId, final PidRequestProvider.GetPidListener infoCallback) {
        // The parameters are the configured prefix, the target id, the part chosen from type1 and
        // the common parameters, joined in that order; targetId is inserted exactly as given.
        final String params = FeatureSwitch.Config.pidParamPrefix + "&target_id=" + targetId
                + FeatureSwitch.Config.getPidTypeParam(type1)
                + FeatureSwitch.Config.getCommonParams();
        // request method 1 = POST
        b request = new b(1, FeatureSwitch.Config.getPidUrl(), params, new c() {
            @Override
            public void onErrorCallback(String errorMessage) {
                if (infoCallback != null) {
                    infoCallback.onGetPid(NET_ERROR, errorMessage, targetId, "");
                }
            }

            @Override
            public void onSuccessCallback(String response) {
                GLog.i("RequestEngine", "postPidInfoRequest response: " + response);
                PidResponseInfo responseInfo = ParserEngine.getInstance().parsePidResponseInfo(response);
                if (infoCallback != null) {
                    // The code and message come from the parsed response head, so a server-side
                    // error still arrives through onGetPid, together with the pid as parsed.
                    infoCallback.onGetPid(responseInfo.responseHead.errorCode, responseInfo.responseHead.errorMsg,
                            targetId, responseInfo.pid);
                }
            }
        });
        p.ys()
                .e(request);
    }

    public void getBToken(String targetId, String pid, final GetBTokenCallback getBTokenCallback) {

        // The callback is held weakly: if the caller drops its last strong reference before the
        // reply arrives, the callback may be collected and the result is then discarded without
        // notice.
        final WeakReference<GetBTokenCallback> mWeakCallBack = new WeakReference<>(getBTokenCallback);
        // pid is appended with no separator, so it must carry its own; for example targetId "12"
        // and pid "&x=1" give bizLineId=12&app_env=E&x=1, where E is the server environment.
        String params = "bizLineId=" + targetId + "&app_env=" + WChatClient.getServerEnvi() + pid;
        GLog.d("BangBangLogic", "getBToken params:" + params.toString());
        b request = new b(1, FeatureSwitch.Config.getBTokenUrl(),
                params, new c() {
            @Override public void onErrorCallback(String errorMessage) {
                GetBTokenCallback callback = mWeakCallBack.get();
                if (callback != null) {
                    callback.onGetBTokenCallback(NET_ERROR, errorMessage, "");
                }
            }

            @Override public void onSuccessCallback(String response) {
                GetBTokenCallback callback = mWeakCallBack.get();
                // An empty response body is reported as a JSON parse error.
                if (!TextUtils.isEmpty(response)) {
                    int errorCode;
                    String errorMsg;
                    String bToken = "";
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // optInt and optString fall back to 0 and "" for absent keys, so
                        // {"data":"t"} reports code 0, an empty message and token t.
                        errorCode = jsonObject.optInt("error_code");
                        errorMsg = jsonObject.optString("error_msg");
                        bToken = jsonObject.optString("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not a JSON object reports the library's JSON-parse error
                        // code and message and leaves bToken empty.
                        errorCode = Gmacs.Error.ERROR_JSON_PARSE.getErrorCode();
                        errorMsg = Gmacs.Error.ERROR_JSON_PARSE.getErrorMessage();
                    }

                    if (callback != null) {
                        callback.onGetBTokenCallback(errorCode, errorMsg, bToken);
                    }
                } else if (callback != null) {
                    callback.onGetBTokenCallback(Gmacs.Error.ERROR_JSON_PARSE.getErrorCode(),
                            Gmacs.Error.ERROR_JSON_PARSE.getErrorMessage(), "");
                }
            }
        });
        p.ys()
                .e(request);
    }
}
