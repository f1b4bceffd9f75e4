package com.dortefen.ui.component.dialog

import com.dortefen.ui.component.button.WubaButton

/**
 * 按钮点击事件回调
 */
public interface OnClickActionListener {
    /**
     * 按钮点击后回调，具体由实现者决定是否dismiss
     * @param index 当前按钮的序列（0-buttonList.size-1）
     * @param button 当前点击的Button
     * @return true 不会触发弹窗dismiss，其余情况均会触发dismiss
     */
    public fun onClickAction(index: Int, button: WubaButton): Boolean
}
