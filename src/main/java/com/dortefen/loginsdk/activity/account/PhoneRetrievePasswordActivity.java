/*
 * Hosts the phone password-retrieval page by placing the fragment supplied by Router into
 * R.id.container and wiring it to login events. A callback registered in onCreate and removed in
 * onDestroy receives the login outcomes. A success reported with isFromCache finishes the page.
 * Error, failure, timeout and cancel all call notifyLoadFinished, which passes the end of loading
 * to the container fragment if it implements IPageAction. Back presses go to that fragment first,
 * and a RESULT_OK result for request code 305 is handed back to this activity's caller.
 */
package com.dortefen.loginsdk.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.actionlog.LoginActionLog;
import com.dortefen.loginsdk.activity.IPageAction;
import com.dortefen.loginsdk.external.OnBackListener;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.LoginCallbackRegistry;
import com.dortefen.loginsdk.internal.LoginEventCallback;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.router.Router;

/**
 * 手机版找回密码Activity
 *
 */
public class PhoneRetrievePasswordActivity extends BaseLoginActivity {
    /**
     * 请求参数中标记由找回密码页启动的键
     */
    public static final String CALLBACK_LOGIN_KEY = "RetrievePasswordCallbackLogin";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginsdk_phone_retrieve_pwd_view);
        LoginActionLog.writeClientLog(this, "loginretrieve", "pageshow", LoginConfig.LOG_SOURCE);

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the one already in the container, and adding again would stack a second
        // copy.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment = Router.get().getPhoneRetrievePasswordPage();
            fragmentTransaction.add(R.id.container, fragment);
            fragmentTransaction.commit();
        }

        // Paired with the unregister call in onDestroy, so each instance's callback is registered
        // only while the activity lives.
        LoginCallbackRegistry.register(mLoginEventCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginCallbackRegistry.unregister(mLoginEventCallback);
    }

    /**
     * Of the five outcomes, only a success with isFromCache closes the page. The other four run
     * the default handling in super and then end the loading state.
     */
    private LoginEventCallback mLoginEventCallback = new LoginEventCallback() {
        @Override
        public void onSuccess(boolean isFromCache, String token, PassportCommonBean loginResult) {
            // 登录成功，结束当前页面
            if (isFromCache) {
                // The callback can arrive at any point in the lifecycle, so finish is skipped when
                // the activity is already closing or destroyed.
                if (!isFinishing() && !isDestroyed()) {
                    finish();
                }
            }
        }

        @Override
        public void onError(boolean isFromCache, String token, PassportCommonBean result) {
            super.onError(isFromCache, token, result);

            // Hands the end of loading to the container fragment; this does nothing if that
            // fragment is not an IPageAction.
            notifyLoadFinished();
        }

        @Override
        public void onFailure(boolean isFromCache, String token, PassportCommonBean result) {
            super.onFailure(isFromCache, token, result);

            notifyLoadFinished();
        }

        @Override
        public void onTimeout(boolean isFromCache, String token, PassportCommonBean loginResult) {
            super.onTimeout(isFromCache, token, loginResult);

            notifyLoadFinished();
        }

        @Override
        public void onCancel(boolean isFromCache, String token, PassportCommonBean result) {
            super.onCancel(isFromCache, token, result);

            notifyLoadFinished();
        }
    };

    /**
     * 启动找回密码界面
     *
     * @param context     页面上下文
     * @param request     请求
     * @param requestCode onActivityResult
     */
    public static void start(Context context, int requestCode, Request request) {
        // context must be an Activity, because it is cast to Activity for startActivityForResult;
        // any other Context throws ClassCastException.
        Intent intent = new Intent(context, PhoneRetrievePasswordActivity.class);
        // The flag is written into the request's params before the request is attached as the
        // "request" extra, so the started page receives it.
        request.getParams().putBoolean(CALLBACK_LOGIN_KEY, true);
        intent.putExtra("request", request);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 305 is acted on. In that case this activity returns
        // RESULT_OK with its own launching intent and closes; every other code or result is
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 305:
                    setResult(Activity.RESULT_OK, getIntent());
                    finish();
                    break;

            }
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment is told first; the activity handles back only when the fragment does not
        // consume it.
        Fragment defaultLoginFragment = getSupportFragmentManager().findFragmentById(R.id.container);

        if (defaultLoginFragment != null && defaultLoginFragment instanceof OnBackListener) {
            OnBackListener onBackListener = (OnBackListener) defaultLoginFragment;
            if (onBackListener.onBack()) {
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void notifyLoadFinished() {
        // Looks up whatever fragment currently sits in R.id.container; when there is no fragment,
        // or it is not an IPageAction, nothing happens.
        Fragment defaultLoginFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (defaultLoginFragment instanceof IPageAction) {
            ((IPageAction) defaultLoginFragment).onLoadFinished();
        }
    }
}
