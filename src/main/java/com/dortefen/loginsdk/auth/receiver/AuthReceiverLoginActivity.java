/*
 * Shows a loading state, then after three seconds shows the string passed in the launching intent
 * under "key" as a toast and closes the screen.
 */
package com.dortefen.loginsdk.auth.receiver;

import android.os.Bundle;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.LoginBaseActivity;
import com.dortefen.loginsdk.utils.ToastUtils;
import com.dortefen.loginsdk.views.base.RequestLoadingView;

public class AuthReceiverLoginActivity extends LoginBaseActivity {

    private RequestLoadingView mLoadingView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver_auth_login);
        // initView must run first, because showLoadingThenFinish uses mLoadingView right away.
        initView();
        showLoadingThenFinish();
    }

    private void initView() {
        mLoadingView = (RequestLoadingView)findViewById(R.id.request_loading);
    }

    private void showLoadingThenFinish() {
        mLoadingView.stateToLoading("登录中...");
        // The extra is read once, before the delay, so the toast shows the value the activity was
        // started with.
        String message  = getIntent().getStringExtra("key");
        mLoadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(message);
                finish();
            }
        }, 3000);
    }
}
