package com.dortefen.loginsdk.biometric;

/**
 * 生物识别对话框的用户交互回调接口
 *
 */
public interface BiometricDialogListener {

    /**
     * 点击切换登录
     */
    void onBiometricDialogSwitchLogin();

    /**
     * 点击重试
     */
    void onBiometricDialogTryAgain();

    /**
     * 点击关闭
     */
    void onBiometricDialogClose();

    /**
     * 对话框消失
     */
    void onBiometricDialogDismiss();
}
