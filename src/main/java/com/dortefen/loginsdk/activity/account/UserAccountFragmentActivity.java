/*
 * Hosts the login and phone-registration fragments in one container, choosing the first from the
 * tag extra and later swapping them through a PageFlipper animation. Each fragment is created
 * lazily once and receives the launching request's parameters as its arguments. A
 * LoginEventCallback registered in onCreate and unregistered in onDestroy finishes the page after
 * a successful login. On bind, phone-login, register and third-party results it tells the visible
 * fragment to clear its loading view. Back presses go first to the visible fragment; if it does
 * not consume them, a cancel result is dispatched and the current login task is cancelled.
 */
package com.dortefen.loginsdk.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.ActivityUtils;
import com.dortefen.loginsdk.activity.IPageAction;
import com.dortefen.loginsdk.external.OnBackListener;
import com.dortefen.loginsdk.internal.LoginCallbackRegistry;
import com.dortefen.loginsdk.internal.LoginEventCallback;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.login.anim.PageFlipper;
import com.dortefen.loginsdk.login.anim.SwitchListener;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;

public class UserAccountFragmentActivity extends BaseLoginActivity {

    public static final String TAG = "UserAccountFragmentActivity";

    public static final String EXTRA_TAG = "tag";
    public static final String TAG_LOGIN = "login";
    public static final String TAG_REGISTER = "register";

    public static final String EXTRA_FROM_PUBLISH = "from_publish";


    /**
     * 登录Fragment
     */
    LoginNewFragment mLoginFragment;
    /**
     * 注册Fragment
     */
    PhoneRegisterFragment mRegisterFragment;

    /**
     * Package-visible timers, each cancelled in onDestroy when non-null.
     */
    CountDownTimer mSecondCountDownTimer;
    CountDownTimer mCountDownTimer;

    private PageFlipper mPageFlipper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removing the saved fragment state before super.onCreate keeps the framework from
        // restoring old fragment instances, so showFragment creates fresh ones.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginsdk_account_fragment_group);

        // mRequest is inherited from BaseLoginActivity and reused in onBackPressed for the cancel
        // result.
        mRequest = ResultDispatcher.getRequest(getIntent());

        ActivityUtils.acitvityTransition(this, R.anim.loginsdk_push_left_in, R.anim.loginsdk_push_left_out);


        // The register fragment is shown only when the tag extra equals register, ignoring case; a
        // missing or different tag shows login.
        showFragment(TAG_REGISTER.equalsIgnoreCase(getIntent().getStringExtra(EXTRA_TAG)));
        mPageFlipper = new PageFlipper((ViewGroup) findViewById(R.id.container), this);
        mPageFlipper.setSwitchListener(new SwitchListener() {
            @Override
            public void onShowRegister() {
                showFragment(true);
            }

            @Override
            public void onShowLogin() {
                showFragment(false);
            }

            @Override
            public void onFlipStart() {

            }

            @Override
            public void onFlipEnd() {

            }
        });

        LoginCallbackRegistry.register(mLoginEventCallback);
    }

    /**
     * A fragment is created only when its field is null, so each page keeps one instance while the
     * activity lives, and replace swaps it into the container. commitAllowingStateLoss lets the
     * swap run even after state has been saved, at the cost of the swap not being kept in saved
     * state.
     */
    private void showFragment(boolean toRegister) {
        Fragment showed = toRegister ? mRegisterFragment : mLoginFragment;
        if (showed == null) {
            if (toRegister) {
                mRegisterFragment = new PhoneRegisterFragment();
                showed = mRegisterFragment;
            } else {
                mLoginFragment = new LoginNewFragment();
                showed = mLoginFragment;
            }
            showed.setArguments(ResultDispatcher.getRequest(getIntent()).getParams());
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, showed);
        fragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, so the keyboard does not open on its own when the page returns.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * 切换Fragment用的
     *
     * @param tag
     */
    public void switchPage(String tag) {
        // The keyboard is closed before the flip so it does not remain over the animating page.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = getCurrentFocus();
        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }

        if (TAG_REGISTER.equals(tag)) {
            // The flip calls differ in their arguments; the SwitchListener set in onCreate is
            // where the fragment is actually swapped. Tags other than register and login do
            // nothing.
            mPageFlipper.flip(0, 0, -90);
        } else if (TAG_LOGIN.equals(tag)) {
            mPageFlipper.flip(-1, 0, 90);
        }
    }

    @Override
    protected void hideLoading() {
        // Only a fragment implementing IPageAction can be told that loading finished; any other
        // fragment is skipped.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);
        if (f instanceof IPageAction) {
            ((IPageAction) f).onLoadFinished();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LOGGER.d(TAG, "onDestroy");
        if (mSecondCountDownTimer != null) {
            mSecondCountDownTimer.cancel();
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Cancels any running login task however the page was closed, and unregisters the callback
        // so it no longer points at this activity.
        UserCenter.getInstance().cancelCurrentLoginTask();
        LoginCallbackRegistry.unregister(mLoginEventCallback);
    }

    private LoginEventCallback mLoginEventCallback = new LoginEventCallback() {
        @Override
        public void onLoginFinished(boolean success, String msg, PassportCommonBean passportCommonBean) {
            //登录成功后关闭页面
            if (success && !isFinishing() && !isDestroyed()) {
                finish();
            }
        }

        @Override
        public void onBindFinished(boolean success, String msg, PassportCommonBean passportCommonBean) {
            super.onBindFinished(success, msg, passportCommonBean);
            hideLoading();
        }

        @Override
        public void onPhoneLoginFinished(boolean success, String msg, PassportCommonBean passportCommonBean) {
            super.onPhoneLoginFinished(success, msg, passportCommonBean);
            hideLoading();
        }

        @Override
        public void onRegisterFinished(boolean success, String msg, PassportCommonBean passportCommonBean) {
            super.onRegisterFinished(success, msg, passportCommonBean);
            hideLoading();
        }

        @Override
        public void onThirdLoginFinished(boolean success, String msg, PassportCommonBean passportCommonBean) {
            super.onThirdLoginFinished(success, msg, passportCommonBean);
            hideLoading();
        }
    };

    private boolean onBack() {
        Fragment f1 = getSupportFragmentManager().findFragmentById(R.id.container);
        if (!(f1 instanceof OnBackListener)) {
            return false;
        }
        return ((OnBackListener) f1).onBack();
    }

    @Override
    public void onBackPressed() {

        // The cancel result is dispatched only when the visible fragment does not consume the
        // press; super.onBackPressed runs afterwards in both cases.
        if (!onBack()) {
            ResultDispatcher.dispatchCancel("登录取消", mRequest);
            UserCenter.getInstance().cancelCurrentLoginTask();
        }
        super.onBackPressed();
    }
}
