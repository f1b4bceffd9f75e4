package com.dortefen.loginsdk.activity.account;

import android.app.Activity;
import android.os.Handler;

import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.thirdapi.ThirdApiCallback;
import com.dortefen.loginsdk.thirdapi.ThirdPartyLoginManager;

/**
 * Signs in (or binds) with a WeChat auth code at the passport for a third-party screen, and hands
 * the answer to the screen's handler: MSG_SUCCESS or MSG_FAILURE with the passport's answer, or
 * MSG_EXCEPTION with the error.
 */
public class ThirdPartyLoginHelper implements UserCenter.LoginListener {
    public static final int MSG_SUCCESS = 1;
    public static final int MSG_FAILURE = 2;
    public static final int MSG_EXCEPTION = 3;

    private Activity activity;
    private Handler handler;

    public ThirdPartyLoginHelper(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        UserCenter.getInstance().addLoginListener(this);
    }

    /** type "login" signs in with the code, "bind" binds WeChat to the signed-in account. */
    public void handleWXCode(String code, String type) {
        UserCenter.getInstance().bindByWX(type, code);
    }

    /**
     * QQ authorizes through the host's QQ module, then the passport binds that account; the
     * passport's answer comes as for a WeChat code. A failed authorization is a MSG_FAILURE.
     */
    public void startQQLogin() {
        ThirdPartyLoginManager.getInstance().execute(
                new Request.Builder().setOperate(ThirdPartyLoginManager.OPERATE_BIND_QQ).create(), new ThirdApiCallback() {
                    @Override
                    public void onResult(boolean isSuccess, String msg) {
                        if (!isSuccess) {
                            PassportCommonBean bean = new PassportCommonBean();
                            bean.setMsg(msg);
                            send(MSG_FAILURE, bean);
                        }
                    }
                });
    }

    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    }

    public void cancelRequest() {
        UserCenter.getInstance().cancelRequest();
    }

    /** Stops listening to the passport's answers. */
    public void release() {
        UserCenter.getInstance().removeLoginListener(this);
        handler = null;
    }

    public void detach(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    private void send(int what, Object obj) {
        if (handler != null && activity != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    @Override
    public void onSuccess(PassportCommonBean bean) {
        send(MSG_SUCCESS, bean);
    }

    @Override
    public void onFailure(PassportCommonBean bean) {
        send(MSG_FAILURE, bean);
    }

    @Override
    public void onException(Exception e) {
        send(MSG_EXCEPTION, e);
    }
}
