/*
 * Performs a two-step forced bind. forceBind sends the user id, bind token, token code and warn
 * key, and when the reply has code 0, checkCode follows the returned direct URL with a second
 * request whose result goes to UI actions under ACTION_KEY_BIND_LOGIN. The constructor registers a
 * login-event callback that reacts to bind events from elsewhere, and onExit cancels any request,
 * reports a null jump exception to UserCenter and unregisters that callback. setTokenCode and
 * bindData must run before forceBind for their values to be sent; otherwise empty strings are
 * sent.
 */
package com.dortefen.loginsdk.login;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;

import com.dortefen.loginsdk.internal.LoginCallbackRegistry;
import com.dortefen.loginsdk.internal.SimpleLoginEventCallback;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.network.AuthRequestFactory;
import com.dortefen.loginsdk.network.RequestCallback;
import com.dortefen.loginsdk.network.WuBaRequest;
import com.dortefen.loginsdk.utils.UrlUtils;

public class ForceBindLoginPresenter extends LoginRxBasePresenter {
    private final int ACTION_KEY_BIND_LOGIN = 11;
    /**
     * Key for actions added through addClearDataAction, which only onBindSuccess invokes.
     */
    private final int ACTION_KEY_CLEAR_DATA = 12;
    /**
     * Holds the single request in flight; cancelRequest cancels it and clears the field.
     */
    private WuBaRequest requestTask = null;

    private String mWarnKey = "";
    private String mTokenCode = "";

    public ForceBindLoginPresenter(Activity activity) {
        super();
        setActivity(activity);
        LoginCallbackRegistry.register(mSimpleLoginEventCallback);
    }

    private SimpleLoginEventCallback mSimpleLoginEventCallback = new SimpleLoginEventCallback() {

        @Override
        public void onBindResult(boolean isSuccess, String msg, PassportCommonBean data) {
            // A successful bind is handed to UserCenter before the UI hears of it. A failure, when
            // an activity is present, exits and finishes it without invoking any UI action.
            if (isSuccess) {
                onRequestSuccess(data);
                callActionWith(ACTION_KEY_BIND_LOGIN, mapResponse(true, data));
            } else {
                if (getActivity() != null) {
                    // onExit runs before finish so the request is cancelled and the callback
                    // unregistered first.
                    onExit();
                    getActivity().finish();
                }
            }
        }

        @Override
        public void onBindSuccess(boolean isSuccess, String msg, PassportCommonBean data) {
            // Signals the clear-data action with a null bean, whatever isSuccess says.
            callActionWith(ACTION_KEY_CLEAR_DATA, new Pair<Boolean, PassportCommonBean>(true, null));
        }
    };

    public void addBindLoginAction(UIAction<Pair<Boolean,PassportCommonBean>> action){
        addActionWith(ACTION_KEY_BIND_LOGIN, action);
    }

    public void addClearDataAction(UIAction<Pair<Boolean,PassportCommonBean>> action){
        addActionWith(ACTION_KEY_CLEAR_DATA, action);
    }

    @Override
    public void bindData(Bundle arguments) {
        super.bindData(arguments);
        if (arguments != null) {
            // The warn key defaults to an empty string when the arguments lack it.
            mWarnKey = getArguments().getString("warnkey","");
        }
    }

    public void setTokenCode(String tokencode) {
        mTokenCode = tokencode;
    }

    public void forceBind(String userId, String bindToken) {
        cancelRequest();

        requestTask = AuthRequestFactory.createForceBindRequest(userId,
                mTokenCode, bindToken, mWarnKey, new RequestCallback<PassportCommonBean>() {
                    @Override
                    public void onSuccess(PassportCommonBean data) {
                        // The first reply is not reported directly; checkCode decides whether to
                        // follow its direct URL.
                        checkCode(data);
                    }

                    @Override
                    public void onError(Exception e) {
                        LOGGER.log("Force bind request failed", e);
                        // A network error reaches the UI with a null bean.
                        callActionWith(ACTION_KEY_BIND_LOGIN, new Pair<Boolean, PassportCommonBean>(false, null));
                    }
                }).execute();
    }

    @Override
    public void onExit() {
        super.onExit();
        cancelRequest();
        UserCenter.getInstance().handleJumpException(null);
        LoginCallbackRegistry.unregister(mSimpleLoginEventCallback);

    }

    @Override
    public Pair<Boolean, PassportCommonBean> checkCode(PassportCommonBean data) {
        // Code 0 leads to the second request; any other code is reported as a failure with the
        // server bean. The return value is always null.
        if (data.getCode() == 0) {
            requestBindLogin(data.getDirectUrl());
        } else {
            callActionWith(ACTION_KEY_BIND_LOGIN, mapResponse(false, data));
        }
        return null;
    }

    protected void onRequestSuccess(PassportCommonBean data) {
        UserCenter.getInstance().handleJumpSuccess(data);
    }

    private void requestBindLogin(String url) {
        cancelRequest();
        // The direct URL is normalized before the second request, and any earlier request is
        // cancelled first.
        requestTask = AuthRequestFactory.requestDirectUrl(UrlUtils.normalizeUrl(url), new RequestCallback<PassportCommonBean>() {
            @Override
            public void onSuccess(PassportCommonBean data) {
                // Only a successful bean is handed to handleJumpSuccess. The UI receives the bean
                // either way, paired with its success as the bind action reads it.
                if (data.isSucc()) {
                    onRequestSuccess(data);
                }
                callActionWith(ACTION_KEY_BIND_LOGIN, mapResponse(data.isSucc(), data));
            }

            @Override
            public void onError(Exception e) {
                LOGGER.log("Request Code failed", e);
                callActionWith(ACTION_KEY_BIND_LOGIN, new Pair<Boolean, PassportCommonBean>(false, null));
            }
        }).execute();
    }

    private void cancelRequest() {
        if (requestTask != null) {
            requestTask.cancel();
            requestTask = null;
        }
    }
}
