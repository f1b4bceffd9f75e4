/*
 * Hosts a web page inside the login flow. launch opens it with an operate-22 request that carries
 * the URL and title, plus a jump type extra. handleIntent runs on create and on each new intent:
 * it reads the URL and title from the request params and hands them to onMatchPage. The H5
 * protocol handler wired in onCreate calls back into this activity for the title and loading
 * state. Closing depends on jumpType. Type 2 logs in with the current user; any other type cancels
 * the current login task and reports the close, with getType mapping the operate to a result type.
 */
package com.dortefen.loginsdk.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.ActivityUtils;
import com.dortefen.loginsdk.activity.IWebPageAction;
import com.dortefen.loginsdk.activity.LoginBaseWebActivity;
import com.dortefen.loginsdk.external.LoginH5ProtocolHandler;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.internal.LoginCallbackRegistry;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.model.LoginDataBuilder;

/**
 * 通用的web页面
 */
public class UserCommonWebActivity extends LoginBaseWebActivity implements View.OnClickListener, IWebPageAction {

    private static final String TAG = "UserCommonWebActivity";

    private LoginH5ProtocolHandler protocolHandler;

    /**
     * Starts from the application context, which is why FLAG_ACTIVITY_NEW_TASK is required.
     */
    public static void launch(Context context, String title, String loadUrl, int jumpType) {
        Intent intent = new Intent(context, UserCommonWebActivity.class);
        Request request = new Request.Builder().setOperate(22).setJumpLoginUrl(loadUrl).setJumpLoginTitle(title).create();
        intent.putExtra(ResultDispatcher.EXTRA_REQUEST, request);
        intent.putExtra("com.dortefen:loginsdk:web_jump_type", jumpType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }

    private Request mRequest;
    /**
     * Stays -1 when the intent carries no jump type extra.
     */
    private int jumpType = -1;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The protocol handler is only wired when the base class has created a web view. Otherwise
        // protocolHandler stays null and onDestroy skips it.
        if (mLoginWebView != null) {
            protocolHandler = new LoginH5ProtocolHandler(mLoginWebView);
            mLoginWebView.setH5ProtocolHandler(protocolHandler);
            protocolHandler.setWebPageAction(this);
        }
        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        mRequest = ResultDispatcher.getRequest(intent);
        // When the request has no params, mTitle and mUrl keep their earlier values, including
        // those from a previous intent.
        if (mRequest != null && mRequest.getParams() != null) {
            mTitle = mRequest.getParams().getString("com.dortefen:loginsdk:web_jump_title");
            mUrl = mRequest.getParams().getString("com.dortefen:loginsdk:web_jump_url");
        }
        jumpType = intent.getIntExtra("com.dortefen:loginsdk:web_jump_type", -1);
        onMatchPage(mUrl, mTitle);
    }

    public int getType() {
        // Any operate without a case keeps 17. For operate 22 the URL decides: a URL containing
        // "modifypwd" gives 18, one containing "setpassword" gives 22, anything else stays 17.
        int type = 17;
        switch (mRequest.getOperate()) {
            case 3:
                //绑定手机
                LOGGER.d(TAG, "getType:BIND_PHONE");
                type = 3;
                break;
            case 40:
                LOGGER.d(TAG, "getType:H5_BIZ_FUNCTION");
                type = 29;
                break;
            case 5:
                //解绑
                LOGGER.d(TAG, "getType:UNBIND_PHONE");
                type = 4;
                break;
            case 22:
                if (!TextUtils.isEmpty(mUrl) &&
                        (mUrl.contains("showmodifypwd") || mUrl.contains("modifypwd"))) {
                    type = 18;
                } else if (!TextUtils.isEmpty(mUrl) && (mUrl.contains("setpassword"))) {
                    type = 22;
                }
                break;
            case 37:
                LOGGER.d(TAG, "getType:SET_PWD");
                type = 22;
                break;
            case 36:
                LOGGER.d(TAG, "getType:MODIFY_PWD");
                type = 18;
                break;
            case 41:
                LOGGER.d(TAG, "getType:ACCOUNT_APPEAL");
                type = 30;
                break;
        }
        return type;
    }


    @Override
    protected void hideSoftInput() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_btn) {
            // Jump type 2 logs in with the current user. Type 1 skips the cancel dispatch but
            // still cancels the login task and notifies -2.
            if (jumpType == 2) {
                UserCenter.getInstance().loginWithCurrentUser();
                this.finish();
            } else {
                if (jumpType != 1) {
                    ResultDispatcher.dispatchCancel("web页面关闭", mRequest);
                }
                ActivityUtils.closeDialogAcitvityTrans(UserCommonWebActivity.this);
                UserCenter.getInstance().cancelCurrentLoginTask();
                LoginCallbackRegistry.notifyCallback(-2, true, "Web页面关闭", null);
                this.finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (jumpType == 2) {
            UserCenter.getInstance().loginWithCurrentUser();
        } else {
            UserCenter.getInstance().cancelCurrentLoginTask();
            LoginSDKBean data = LoginDataBuilder.buildBean("web页面关闭", mRequest);
            // Operate 22 always reports 17, whatever the URL. Other operates use the type mapped
            // by getType.
            if (mRequest.getOperate() != 22) {
                ResultDispatcher.dispatchResult(getType(), false, "web页面关闭", data);
            } else {
                if (mRequest != null) {
                    LOGGER.log("page finished:" + mRequest.toString());
                }
                ResultDispatcher.dispatchResult(17, false, "web页面关闭", data);
            }
            // Listeners receive -1 after the close result has been dispatched.
            LoginCallbackRegistry.notifyCallback(-1, true, "Web页面返回", null);
        }
    }

    @Override
    public void setActivityTitle(String title) {
        // Titles starting with "http" are ignored, so a URL shown as a page title never replaces
        // the header text.
        if (title != null && !title.startsWith("http")) {
            mTitleText.setText(title);
        }
    }

    @Override
    public void onLoading() {
        // The loading view is only updated while the activity is alive, since page callbacks can
        // arrive after it has started finishing.
        if (mLoadingView != null && (!isDestroyed() && !isFinishing())) {
            mLoadingView.stateToLoading();
        }
    }

    @Override
    public void onLoadFinished() {
        if (mLoadingView != null && (!isDestroyed() && !isFinishing())) {
            mLoadingView.stateToNormal();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is destroyed and cleared after the base teardown.
        if (protocolHandler != null) {
            protocolHandler.destroy();
            protocolHandler = null;
        }
    }

    public int getJumpType() {
        return jumpType;
    }
}
