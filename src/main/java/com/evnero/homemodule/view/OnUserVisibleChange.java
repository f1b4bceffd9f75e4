package com.evnero.homemodule.view;

/**
 * Callback notified whenever a view's visibility to the user toggles.
 */
public interface OnUserVisibleChange {

    /**
     * 当用户可见性变化时调用
     *
     * @param isVisibleToUser true 可见，反之不可见
     */
    void onUserVisibleChange(boolean isVisibleToUser);
}
