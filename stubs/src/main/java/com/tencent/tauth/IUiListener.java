package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's result listener (qqopensdk, not served): how a QQ/Qzone share ended.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
