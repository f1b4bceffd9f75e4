/*
 * Hosts a PhoneDynamicLoginFragment in R.id.container and gives it the intent extras merged with
 * the request params from ResultDispatcher. A LoginEventCallback, registered in onCreate and
 * unregistered in onDestroy, finishes the screen after a successful login. On bind, verify, check
 * or auth results it tells the current fragment through IPageAction to end its loading. Back
 * presses go to the fragment first through OnBackListener; only when it declines does the activity
 * close and dispatch a cancel.
 */
package com.dortefen.loginsdk.activity.account;

import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.IPageAction;
import com.dortefen.loginsdk.external.OnBackListener;
import com.dortefen.loginsdk.internal.LoginCallbackRegistry;
import com.dortefen.loginsdk.internal.LoginEventCallback;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.model.PassportCommonBean;

public class PhoneDynamicLoginActivity extends BaseLoginActivity {
    public static final String TAG = "PhoneDynamicLoginActivity";
    private LoginEventCallback mLoginEventCallback = new LoginEventCallback() {
        @Override
        public void onLoginFinished(boolean result, String actType, PassportCommonBean bean) {
            // Finishes only after a successful login and only if the activity is not already
            // finishing or destroyed.
            if (result && !isFinishing() && !isDestroyed()) {
                finish();
            }
        }

        @Override
        public void onBindFinished(boolean result, String actType, PassportCommonBean bean) {
            super.onBindFinished(result, actType, bean);
            notifyLoadFinished();
        }

        @Override
        public void onVerifyFinished(boolean result, String actType, PassportCommonBean bean) {
            super.onVerifyFinished(result, actType, bean);
            notifyLoadFinished();
        }

        @Override
        public void onCheckFinished(boolean result, String actType, PassportCommonBean bean) {
            super.onCheckFinished(result, actType, bean);
            notifyLoadFinished();
        }

        @Override
        public void onAuthFinished(boolean result, String actType, PassportCommonBean bean) {
            super.onAuthFinished(result, actType, bean);
            notifyLoadFinished();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginsdk_account_fragment_group);
        // The fragment is added only on first creation, because after a restore the fragment
        // manager re-adds the saved fragment and a second add would stack a copy. Request params
        // are put after the extras, so on a key clash the param value wins.
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras();
            if (args == null) {
                args = new Bundle();
            }
            args.putAll(ResultDispatcher.getRequest(getIntent()).getParams());

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            PhoneDynamicLoginFragment fragment = new PhoneDynamicLoginFragment();
            fragment.setArguments(args);
            transaction.add(R.id.container, fragment);
            transaction.commit();
        }
        // 注册页面通知回调
        LoginCallbackRegistry.register(mLoginEventCallback);
    }


    @Override
    public void onBackPressed() {
        if (!onBack()) {
            super.onBackPressed();
            // Reached only when the fragment declined the back press, so a cancel is dispatched
            // only when the screen actually closes.
            ResultDispatcher.dispatchCancel("手机号登录取消", ResultDispatcher.getRequest(getIntent()));
        }
    }

    public boolean onBack() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment childFragment = manager.findFragmentById(R.id.container);
        // Returns false when the container is empty or its fragment does not implement
        // OnBackListener, which leaves default back handling in place.
        if (childFragment == null) {
            return false;
        }
        if (!(childFragment instanceof OnBackListener)) {
            return false;
        }
        OnBackListener listener = (OnBackListener)childFragment;
        return listener.onBack();

    }

    /**
     * Cancelled in onDestroy when non-null.
     */
    CountDownTimer countDownTimer;

    /**
     * 通知子fragment关闭loading
     */
    @Override
    protected void notifyLoadFinished() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment childFragment = manager.findFragmentById(R.id.container);
        // Does nothing when the current fragment does not implement IPageAction.
        if (childFragment instanceof IPageAction) {
            IPageAction listener = (IPageAction)childFragment;
            listener.onLoadFinished();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Mirrors the registration in onCreate, so login events stop reaching this destroyed
        // activity.
        LoginCallbackRegistry.unregister(mLoginEventCallback);
    }
}
