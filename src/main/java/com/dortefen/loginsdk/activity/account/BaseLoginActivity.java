package com.dortefen.loginsdk.activity.account;

import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.ResultDispatcher;

/**
 * The SDK's login screens: each keeps the Request it was started with (ResultDispatcher).
 */
public class BaseLoginActivity extends AppCompatActivity {

    protected Request mRequest;
    /** The timer that closes the screen after a login result (ResultDispatcher.deliverLoginResult). */
    protected CountDownTimer mCancelableTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequest = ResultDispatcher.getRequest(getIntent());
    }

    public Request getRequest() {
        return mRequest;
    }

    /** A request of the screen finished: its loading state ends. */
    protected void hideLoading() {
    }

    protected void notifyLoadFinished() {
        hideLoading();
    }

    /** An event of the login flow arrived (login, register, bind…): the screen's request is over. */
    protected void handleLoginEvent() {
        hideLoading();
    }

    protected void onLoadFinished() {
        hideLoading();
    }
}
