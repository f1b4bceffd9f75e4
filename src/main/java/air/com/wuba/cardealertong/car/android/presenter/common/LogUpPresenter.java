/*
 * Sends a login log entry to the server as a fire-and-forget POST. A lazily created singleton
 * builds a fixed-key parameter map from the user id, status code and message, then posts it to a
 * log endpoint under the configured base URL. Both the response and any error are ignored.
 */
package air.com.wuba.cardealertong.car.android.presenter.common;

import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.common.model.config.Config;

import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;

/**
 * 上传登录日志
 */
public class LogUpPresenter {
    private static LogUpPresenter mLogPresenter;

    /**
     * Uses double-checked locking. The outer check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each creating an instance.
     */
    public static LogUpPresenter getInstance() {
        if (mLogPresenter == null) {
            synchronized (LogUpPresenter.class) {
                if (mLogPresenter == null) {
                    mLogPresenter = new LogUpPresenter();
                }
            }
        }
        return mLogPresenter;
    }

    public void upLoginLog(String uid, String code, String msg) {
        String url = Config.BASE_URL + "/ershouche/log";
        CarHttpClient.getInstance().post(url, getLogParam(uid, code, msg), new UpLoginLogCallback());
    }

    //上传登录情况
    private HashMap<String, String> getLogParam(String uid, String code, String msg) {
        // Null arguments become empty strings, so every key is always present. The uid is sent
        // under "context", and "logType" is fixed to "login".
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("logType", "login");
        param.put("statusCode", code == null ? "" : code);
        param.put("errMsg", msg == null ? "" :msg);
        param.put("context", uid == null ? "" : uid);
        param.put("description", "");
        return param;
    }

    /**
     * Both callbacks have empty bodies, so the result of the upload has no effect.
     */
    private class UpLoginLogCallback extends JsonCallback<String> {

        @Override
        public void onResponse(String response) {

        }

        @Override
        public void onError(int code, Exception exception) {

        }
    }
}
