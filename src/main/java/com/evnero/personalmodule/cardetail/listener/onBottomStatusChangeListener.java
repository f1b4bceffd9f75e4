/*
 * Callback that receives the new integer status of the bottom button.
 */
package com.evnero.personalmodule.cardetail.listener;

public interface onBottomStatusChangeListener {
    /**
     * 当底部按钮状态变化时
     *
     * @param bottomStatus 底部按钮状态
     */
    void onStatusChange(int bottomStatus);
}
