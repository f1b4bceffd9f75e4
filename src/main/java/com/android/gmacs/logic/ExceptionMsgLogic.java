package com.android.gmacs.logic;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.message.Message;

/**
 * A chat page's messages the IM server held back until the sender proves to be a person: the page
 * hands it each such message ({@link #onNeedIdentify}); the subclass shows the captcha
 * ({@link #handleCaptcha}) and reports its result, then the message is sent again
 * ({@link #validateCaptcha}) or marked failed ({@link #setNeedIdentifyMessageFailed}).
 */
public abstract class ExceptionMsgLogic implements LifecycleObserver {

    /** the chat page, told when a held-back message has failed or gone out again */
    public interface a {
        void onNeedIdentifyMessageChanged(Message message);
    }

    protected WChatClient mClient;
    protected Activity mActivity;
    private final a mCallback;
    private Message needIdentifyMessage;

    public ExceptionMsgLogic(int clientIndex, Activity activity, LifecycleOwner lifecycleOwner, a callback) {
        mClient = WChatClient.at(clientIndex);
        mActivity = activity;
        mCallback = callback;
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    /** shows the captcha for the held-back message */
    public abstract void handleCaptcha();

    /**
     * A message the server held back until a captcha is passed; asks for the captcha.
     */
    public void onNeedIdentify(Message message) {
        needIdentifyMessage = message;
        if (mClient == null) {
            setNeedIdentifyMessageFailed();
            return;
        }
        handleCaptcha();
    }

    protected void setNeedIdentifyMessageFailed() {
        Message message = needIdentifyMessage;
        needIdentifyMessage = null;
        if (message == null) {
            return;
        }
        message.setMsgSendStatus(2);
        if (mCallback != null) {
            mCallback.onNeedIdentifyMessageChanged(message);
        }
    }

    /**
     * Checks the captcha's result with the server; when it passes, the held-back message is sent
     * again.
     */
    protected void validateCaptcha(int level, String sessionId, String result) {
        if (mClient == null) {
            setNeedIdentifyMessageFailed();
            return;
        }
        mClient.getBusinessManager().validateCaptcha2(level, sessionId, result, new ClientManager.CallBack() {
            @Override
            public void done(int errorCode, String errorMessage) {
                Message message = needIdentifyMessage;
                if (errorCode != 0 || message == null) {
                    setNeedIdentifyMessageFailed();
                    return;
                }
                needIdentifyMessage = null;
                mClient.getMessageManager().resendIMMsg(message, null);
                if (mCallback != null) {
                    mCallback.onNeedIdentifyMessageChanged(message);
                }
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner) {
        needIdentifyMessage = null;
        mActivity = null;
        owner.getLifecycle().removeObserver(this);
    }
}
