/*
 * Hosts the gateway login screen. On creation it discards saved fragment state, reads the request
 * from the launching intent, and places the fragment supplied by Router into R.id.container. It
 * also registers a login event callback that stays active until onDestroy. Login progress events
 * are forwarded to the contained fragment so it can clear its loading state. A cancelled
 * completion closes the activity, and back presses are offered to the fragment first.
 */
package com.dortefen.loginsdk.activity.account.gatewaylogin;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.IPageAction;
import com.dortefen.loginsdk.activity.account.BaseLoginActivity;
import com.dortefen.loginsdk.external.OnBackListener;
import com.dortefen.loginsdk.internal.LoginCallbackRegistry;
import com.dortefen.loginsdk.internal.LoginEventCallback;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.router.Router;

public class GatewayLoginActivity extends BaseLoginActivity {

    /**
     * Registered in onCreate and unregistered in onDestroy. Every event except completion calls
     * super and then onLoadFinished, so the fragment's loading view returns to normal after start,
     * error, retry or cancel.
     */
    private LoginEventCallback mLoginEventCallback = new LoginEventCallback() {

        @Override
        public void onLoginComplete(boolean isCancel, String loginWay, PassportCommonBean passportUserBean) {
            // Only a cancelled completion closes this screen. The guard avoids calling finish on
            // an activity that is already finishing or destroyed.
            if (isCancel) {
                if (!isFinishing() && !isDestroyed()) {
                    finish();
                }
            }
        }

        @Override
        public void onLoginStart(boolean isLoginPage, String loginWay, PassportCommonBean passportCommonBean) {
            super.onLoginStart(isLoginPage, loginWay, passportCommonBean);
            onLoadFinished();
        }

        @Override
        public void onLoginError(boolean isLoginPage, String loginWay, PassportCommonBean passportCommonBean) {
            super.onLoginError(isLoginPage, loginWay, passportCommonBean);
            onLoadFinished();
        }

        @Override
        public void onLoginRetry(boolean isLoginPage, String loginWay,PassportCommonBean passportCommonBean) {
            super.onLoginRetry(isLoginPage, loginWay, passportCommonBean);
            onLoadFinished();
        }

        @Override
        public void onLoginCancel(boolean isLoginPage, String loginWay, PassportCommonBean passportCommonBean) {
            super.onLoginCancel(isLoginPage, loginWay, passportCommonBean);
            onLoadFinished();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drop saved fragment state so fragments are not restored
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        // The key is removed before super.onCreate because that call restores fragments from the
        // bundle. loadGatewayLoginFragment then always adds a fresh fragment.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginsdk_account_gateway_login);
        mRequest = ResultDispatcher.getRequest(getIntent());
        loadGatewayLoginFragment();
        LoginCallbackRegistry.register(mLoginEventCallback);
    }

    private void loadGatewayLoginFragment() {
        Fragment gatewayLoginFragment = Router.get().getGatewayLoginFragmentPage();
        // The fragment receives the request's params as its arguments. Using replace keeps a
        // single fragment in R.id.container, and commitAllowingStateLoss lets the commit proceed
        // even after state has been saved.
        gatewayLoginFragment.setArguments(ResultDispatcher.getRequest(getIntent()).getParams());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, gatewayLoginFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginCallbackRegistry.unregister(mLoginEventCallback);
    }

    @Override
    public void onBackPressed() {
        if (!onBack()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true only when the container holds a fragment that implements OnBackListener and
     * consumes the event. GatewayLoginFragment.onBack always returns false, so default back
     * handling still runs after its cleanup.
     */
    public boolean onBack() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            return false;
        }
        if (fragment instanceof OnBackListener) {
            return ((OnBackListener) fragment).onBack();
        }
        return false;
    }

    @Override
    protected void onLoadFinished() {
        // The fragment is looked up on each call rather than cached, so an empty container or a
        // fragment without IPageAction is simply skipped.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof IPageAction) {
            ((IPageAction) fragment).onLoadFinished();
        }
    }
}
