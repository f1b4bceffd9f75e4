package com.dortefen.dynamic.permission.listener;

/**
 * 临时授权或者拒绝授权回调
 *
 */
public interface DeniedCallBack {
    /**
     * 用户选择取消，不允许权限
     */
    void notifyUserToCancel();

    /**
     * 把顶部的dialog取消，不再申请权限
     */
    void notifyCancelTopDialog();

    /**
     * 跳转到系统设置界面
     */
    void notifyToSettingsActivity();

}
