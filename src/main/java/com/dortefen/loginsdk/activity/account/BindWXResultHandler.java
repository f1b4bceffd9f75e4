package com.dortefen.loginsdk.activity.account;

import android.app.Activity;
import android.os.Message;

import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.model.LoginDataBuilder;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.service.MainThreadHandler;
import com.dortefen.loginsdk.utils.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * Takes ThirdPartyLoginHelper's answers for the bind screen: a bind is handed to the host as a
 * social-bind result and the screen closes with RESULT_OK; a refusal or an error is shown and the
 * screen closes as failed.
 */
class BindWXResultHandler extends MainThreadHandler {
    private final WeakReference<BindWXActivity> screen;

    BindWXResultHandler(BindWXActivity screen) {
        this.screen = new WeakReference<>(screen);
    }

    @Override
    public void handleMessage(Message msg) {
        BindWXActivity activity = screen.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (msg.what == ThirdPartyLoginHelper.MSG_SUCCESS) {
            PassportCommonBean bean = (PassportCommonBean) msg.obj;
            ResultDispatcher.dispatchResult(ResultDispatcher.TYPE_SOCIAL_BIND, true, bean.getMsg(),
                    LoginDataBuilder.build(bean, activity.request));
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            ToastUtils.showToast(msg.obj instanceof PassportCommonBean ? ((PassportCommonBean) msg.obj).getMsg() : "绑定失败");
            activity.finishBindFailed();
        }
    }
}
