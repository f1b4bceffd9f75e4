/*
 * Hosts the phone login and register fragments in one container. The request's operate picks the
 * first one: 15 gives login, anything else gives register. switchPage hides the keyboard and
 * starts a PageFlipper animation, and the flipper's listener swaps the fragment through
 * replaceFragment. Fragments report back through handleAction: start a countdown, dispatch a login
 * result, or dispatch a message and close. Back presses go to the current fragment first through
 * OnBackListener. The activity closes and dispatches a cancel message only when the fragment does
 * not consume the press.
 */
package com.dortefen.loginsdk.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.LoginBaseFragmentActivity;
import com.dortefen.loginsdk.external.OnBackListener;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.internal.ActionHandler;
import com.dortefen.loginsdk.login.anim.SwitchListener;
import com.dortefen.loginsdk.login.anim.PageFlipper;
import com.dortefen.loginsdk.views.base.RequestLoadingView;

/**
 * 手机登录/注册页面，承载登录和注册fragment
 */
public class UserPhoneFragmentActivity extends LoginBaseFragmentActivity implements ActionHandler {

    Request mRequest;
    /**
     * Set by action 0 and cancelled in onDestroy, so the countdown does not outlive the page.
     */
    CountDownTimer mCountDownTimer;
    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_LOGIN = "login";
    /**
     * switchPage flips this type exactly like TYPE_LOGIN. replaceFragment has no branch for it.
     */
    public static final String TYPE_LOGIN_58 = "login_58";

    private PageFlipper pageSwitcher;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginsdk_account_fragment_group);
        mRequest = ResultDispatcher.getRequest(getIntent());
        // Only a fresh start adds a fragment. After recreation the FragmentManager restores the
        // existing one, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Both fragments receive the request params as their arguments.
            if (15 == mRequest.getOperate()) {
                FinanceLoginFragment mLoginFragment = new FinanceLoginFragment();
                mLoginFragment.setArguments(mRequest.getParams());
                ft.add(R.id.container, mLoginFragment);
            } else {
                FinanceRegisteFragment mRegisterFragment = new FinanceRegisteFragment();
                mRegisterFragment.setArguments(mRequest.getParams());
                ft.add(R.id.container, mRegisterFragment);
            }
            ft.commit();
        }
        // The flipper animates the container and reports through the listener below which page to
        // show next.
        pageSwitcher = new PageFlipper((ViewGroup) findViewById(R.id.container), this);
        pageSwitcher.setSwitchListener(new SwitchListener() {

            @Override
            public void onShowRegister() {
                replaceFragment(TYPE_REGISTER);
            }

            @Override
            public void onFlipStart() {

            }

            @Override
            public void onFlipEnd() {

            }

            @Override
            public void onShowLogin() {
                replaceFragment(TYPE_LOGIN);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The activity's own back handling runs only when the current fragment returns false.
        boolean result = onBack();
        if (!result) {
            super.onBackPressed();
            ResultDispatcher.dispatchMessage("登录取消", mRequest);
        }
    }

    @Override
    public void handleAction(int action, String data, RequestLoadingView... mRequestLoadingView) {
        switch (action) {
            case 0:
                // Action 0 turns data into a countdown request and keeps the returned timer for
                // onDestroy.
                mCountDownTimer = ResultDispatcher.startCountDown(this,
                        ResultDispatcher.buildCountDownRequest(this, data, mRequest), mRequest);
                break;
            case 1:
                ResultDispatcher.dispatchLoginResult(data, mRequest);
                break;
            case 2:
                // Action 2 dispatches data as a message and closes the page.
                ResultDispatcher.dispatchMessage(data, mRequest);
                finish();
                break;
        }
    }

    /**
     * 再点击返回键之前调用，子类理论上不应该复写，而应该实现{@link OnBackListener}接口以便在fragment的back事件中被调用
     */
    public boolean onBack() {
        // A null fragment returns false, so the default back handling runs. Any fragment placed in
        // the container must implement OnBackListener, or the cast throws.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            return false;
        }
        return ((OnBackListener) fragment).onBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    public void switchPage(String type) {
        // The keyboard is hidden before the flip so it does not stay over the animated pages.
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            m.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // The login and login_58 types use the same flip. The fragment itself is swapped later by
        // the flipper's listener.
        if (TYPE_REGISTER.equals(type)) {
            pageSwitcher.flip(0, 0, -90);
        } else if (TYPE_LOGIN.equals(type)) {
            pageSwitcher.flip(-1, 0, 90);
        } else if (TYPE_LOGIN_58.equals(type)) {
            pageSwitcher.flip(-1, 0, 90);
        }
    }

    /**
     * 切换fragment
     */
    private void replaceFragment(String type) {
        // An unknown type commits an empty transaction, and the current fragment stays.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (TYPE_REGISTER.equals(type)) {
            FinanceRegisteFragment mRegisterFragment = new FinanceRegisteFragment();
            mRegisterFragment.setArguments(mRequest.getParams());
            ft.replace(R.id.container, mRegisterFragment);
        } else if (TYPE_LOGIN.equals(type)) {
            FinanceLoginFragment mLoginFragment = new FinanceLoginFragment();
            mLoginFragment.setArguments(mRequest.getParams());
            ft.replace(R.id.container, mLoginFragment);
        }
        // Allows the commit even after the activity state is saved, where a plain commit would
        // throw IllegalStateException.
        ft.commitAllowingStateLoss();
    }
}
