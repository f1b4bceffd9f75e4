/*
 * Shows a screen offering QQ and WeChat as binding choices, but only when the request read from
 * the launching intent has operate value 12; any other value finishes the activity right after
 * creation. The request is kept in mRequest so onBackPressed can attach it to the cancel result.
 * Tapping a provider button builds a new Request with operate 9 or 10 and hands it to
 * ThirdPartyLoginManager. That callback toasts the message on failure, resets the loading view and
 * closes the page whether or not binding worked. The title back button dispatches result 8 with
 * success false and then finishes.
 */
package com.dortefen.loginsdk.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.LoginBaseActivity;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.model.LoginDataBuilder;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.thirdapi.ThirdApiCallback;
import com.dortefen.loginsdk.thirdapi.ThirdPartyLoginManager;
import com.dortefen.loginsdk.utils.ErrorCode;
import com.dortefen.loginsdk.utils.ToastUtils;
import com.dortefen.loginsdk.views.base.RequestLoadingView;

/**
 * 选择第三方账号绑定页
 */
public class SocialBindActivity extends LoginBaseActivity implements View.OnClickListener {

    private RequestLoadingView mLoadingView;
    /**
     * 返回按钮
     */
    private ImageButton mBackButton;

    private Request mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRequest = ResultDispatcher.getRequest(getIntent());
        getIntent().getStringExtra("from_login");

        // setTheme is applied before setContentView so the inflated layout picks up the splash
        // theme; calling it after inflation would not restyle views that already exist.
        if (mRequest.getOperate() == 12) {
            setTheme(R.style.LoginSDK_Theme_Wuba_Splash);
        }
        setContentView(R.layout.loginsdk_account_login_bind_type);

        mLoadingView = (RequestLoadingView) findViewById(R.id.request_loading);
        // The loading view is only switched between loading and normal in startThirdBind; no
        // button action is registered on it.
        mLoadingView.setOnButClickListener(null);

        //默认layout，选择绑定类型
        if (mRequest.getOperate() == 12) {
            // Of the layout's two bind sections, the single-bind one is hidden and the list with
            // both provider buttons is shown; initView wires those buttons, so it runs only on
            // this branch.
            findViewById(R.id.account_login_singlebind).setVisibility(View.GONE);
            findViewById(R.id.list_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.account_login_bind).setVisibility(View.VISIBLE);
            initView();
        } else {
            // Any other operate value closes the page without showing anything and without
            // dispatching a result from here.
            finish();
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Needs the bind layout already set by onCreate; each button is registered with this
        // activity as click listener, so onClick handles all three.
        mBackButton = (ImageButton) findViewById(R.id.title_left_btn);
        mBackButton.setVisibility(View.VISIBLE);
        mBackButton.setOnClickListener(this);

        TextView titleTV = (TextView) findViewById(R.id.title);
        titleTV.setVisibility(View.VISIBLE);
        titleTV.setText(R.string.login_bind_type);

        findViewById(R.id.wx_login_btn).setOnClickListener(this);
        findViewById(R.id.qq_login_btn).setOnClickListener(this);

        findViewById(R.id.wx_login_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.qq_login_btn).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LOGGER.i("LOGIN_SDK", "BindWXActivity onActivityResult ");
    }

    @Override
    public void onBackPressed() {
        // The result is dispatched after super.onBackPressed has started finishing the activity;
        // the payload carries code -129, its message from ErrorCode and the original request,
        // combined by LoginDataBuilder.
        super.onBackPressed();
        //返回事件
        PassportCommonBean passportCommonBean = new PassportCommonBean();
        passportCommonBean.setCode(-129);
        passportCommonBean.setMsg(ErrorCode.getErrorMsg(-129));

        ResultDispatcher.dispatchResult(8, false,
                passportCommonBean.getMsg(),
                LoginDataBuilder.build(passportCommonBean, mRequest));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(final View view) {
        int id = view.getId();
        // Each provider button maps to the operate value passed to startThirdBind; the title back
        // button sends only a simple result with a message, not the coded payload that
        // onBackPressed builds.
        if (id == R.id.qq_login_btn) {
            startThirdBind(9);//QQ
        } else if (id == R.id.wx_login_btn) {
            startThirdBind(10);//wx
        } else if (id == R.id.title_left_btn) {//返回按钮
            ResultDispatcher.dispatchSimpleResult(8,
                    false,
                    "绑定取消");
            finish();
        }
    }

    /**
     * 开始绑定
     */
    private void startThirdBind(final int op) {
        // The loading state is shown before execute is called and reset in the callback; the
        // activity finishes on both success and failure, so each tap allows exactly one attempt.
        mLoadingView.stateToLoading();
        // A new Request carrying only the operate value is built; the mRequest taken from the
        // intent is not passed on.
        final Request request = new Request.Builder().setOperate(op).create();

        ThirdPartyLoginManager.getInstance().execute(request, new ThirdApiCallback() {
            @Override
            public void onResult(final boolean isSuccess, final String msg) {
                if (!isSuccess) {
                    ToastUtils.showToast(msg);
                }
                mLoadingView.stateToNormal();
                finish();
            }
        });
    }

}
