package com.dortefen.dynamic.permission.listener;

/**
 * 请求权限时弹出dialog的回调
 *
 */
public interface RationalCallBack {

    /**
     * 通知重新申请权限
     */
    void notifyApplyPermission();

    /**
     * 用户选择取消申请
     */
    void notifyUserCancel();
}
