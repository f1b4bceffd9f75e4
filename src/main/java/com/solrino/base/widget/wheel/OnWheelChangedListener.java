package com.solrino.base.widget.wheel;

/**
 * 描述：WheelView 选中项改变监听器
 */
public interface OnWheelChangedListener {

    /** 改变触发 */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
