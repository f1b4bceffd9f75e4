package com.dortefen.loginsdk.activity.account;

import android.app.Activity;
import android.os.Message;

import com.dortefen.loginsdk.internal.LoginStatisticsReporter;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.model.LoginDataBuilder;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.service.MainThreadHandler;
import com.dortefen.loginsdk.utils.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * Takes ThirdPartyLoginHelper's answers for the WeChat login screen: a login hands the signed-in
 * account to the host and closes the screen with RESULT_OK; a refused code or an error is shown,
 * reported as a failed login, and the screen closes.
 */
class ThirdLoginResultHandler extends MainThreadHandler {
    private final WeakReference<ThirdLoginActivity> screen;

    ThirdLoginResultHandler(ThirdLoginActivity screen) {
        this.screen = new WeakReference<>(screen);
    }

    @Override
    public void handleMessage(Message msg) {
        ThirdLoginActivity activity = screen.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (msg.what == ThirdPartyLoginHelper.MSG_SUCCESS) {
            PassportCommonBean bean = (PassportCommonBean) msg.obj;
            ResultDispatcher.dispatchResult(ResultDispatcher.TYPE_LOGIN, true, bean.getMsg(),
                    LoginDataBuilder.build(bean, activity.request));
            activity.setResult(Activity.RESULT_OK);
        } else {
            String text = msg.obj instanceof PassportCommonBean ? ((PassportCommonBean) msg.obj).getMsg() : "微信登录失败";
            ToastUtils.showToast(text);
            LoginStatisticsReporter.onFailed(text, activity.request);
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
    }
}
