/*
 * Fetches the signed-in user's VIP record as one login step and reports the result through the
 * login callback held by LoginManager. process sends a GET whose only parameter is the current
 * uid. GetVipInfoCallback turns the reply into either a failure message or a stored update
 * followed by a success signal. The callback reference is read once, when the request is built, so
 * a callback set on LoginManager later is not told about this request.
 */
package car.wuba.saas.login.process;

import android.text.TextUtils;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.login.CarLogin;
import car.wuba.saas.login.LoginManager;
import car.wuba.saas.login.account.UserInfoUpdater;
import car.wuba.saas.login.account.UserWltInfoBean;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * describe：获取getVipInfo流程
 */

public class VIPLoginProcess implements IProcess {

    @Override
    public void process() {

        CarHttpClient.getInstance().get("https://vip-api.example/vipinfo/newwltInfo", getRequestParams(), new GetVipInfoCallback());

    }

    private Map<String, String> getRequestParams() {
        Map<String, String> parmeromsMap = new HashMap<>();
        parmeromsMap.put("uid", String.valueOf(User.getInstance().getUid()));
        return parmeromsMap;
    }

    private static class GetVipInfoCallback extends JsonCallback<UserWltInfoBean> {

        /**
         * Read from LoginManager at construction. When it is null, every handler below does
         * nothing beyond the base onBefore.
         */
        private CarLogin.LoginCallback callback;

        private GetVipInfoCallback() {
            callback = LoginManager.getInstance().getLoginCallback();
        }

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            if (callback != null) {

                callback.onBefore();
            }
        }

        @Override
        public void onError(int code, Exception e) {

            if (callback != null) {

                // Transport failures put the numeric code in front of the retry text, e.g. code
                // 500 gives "500:" followed by that text.
                callback.onGetVipInfoFail(code + ":获取网邻通信息失败,请点击重试");
            }
        }

        @Override
        public void onResponse(UserWltInfoBean bean) {

            if (callback == null) {
                return;
            }

            if (bean == null) {

                callback.onGetVipInfoFail("-99：获取网邻通信息失败,请点击重试");
                return;
            }

            // A non-zero respCode fails with the code and the server message, e.g. 3 and "busy"
            // give "3:busy", or just "3" when the message is empty.
            if (bean.getRespCode() != 0) {

                if (!TextUtils.isEmpty(bean.getErrMsg())) {
                    callback.onGetVipInfoFail(bean.getRespCode() + ":" + bean.getErrMsg());
                } else {

                    callback.onGetVipInfoFail(bean.getRespCode() + "");
                }
                return;
            }

            UserWltInfoBean.RespDataBean respDataBean = bean.getRespData();


            // Both the payload and its getWltInfo value must be present. User info is updated only
            // after all the earlier checks pass, and success is signalled only after that update.
            if (respDataBean == null || respDataBean.getWltInfo() == null) {

                callback.onGetVipInfoFail("-100：获取网邻通信息失败,请点击重试");
                return;
            }

            UserInfoUpdater.getInstance().updateUserVipInfo(respDataBean);

            callback.onLoginSuccess(true, "登录成功");


        }
    }

}
