package com.dortefen.loginsdk.activity.account;

import android.os.Message;

import androidx.fragment.app.Fragment;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.service.MainThreadHandler;
import com.dortefen.loginsdk.utils.ToastUtils;
import com.dortefen.loginsdk.utils.datamanager.LoginPrivatePreferencesUtils;

import java.lang.ref.WeakReference;

/**
 * Takes the passport's answer to the bind-state page's WeChat bind: a bind is kept as the
 * account's WeChat state and shown; a refusal or an error is shown.
 */
class BindStateResultHandler extends MainThreadHandler {
    private final WeakReference<BindStateActivity> screen;

    BindStateResultHandler(BindStateActivity screen) {
        this.screen = new WeakReference<>(screen);
    }

    @Override
    public void handleMessage(Message msg) {
        BindStateActivity activity = screen.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (msg.what == ThirdPartyLoginHelper.MSG_SUCCESS) {
            LoginPrivatePreferencesUtils.saveWxBindState(true);
            Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            if (page instanceof BindStateFragment) {
                ((BindStateFragment) page).showStates();
            }
            ToastUtils.showToast("微信绑定成功");
        } else {
            ToastUtils.showToast(msg.obj instanceof PassportCommonBean ? ((PassportCommonBean) msg.obj).getMsg() : "微信绑定失败");
        }
    }
}
