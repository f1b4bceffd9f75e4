package com.solrino.base.widget.wheel;

/**
 * 描述：
 *         // 该类 WheelView 滑动监听器
 */

public interface OnWheelScrollListener {
    /**  该方法在开始滚动的时候调用 */
    void onScrollingStarted(WheelView wheel);

    /** 该方法在结束滚动的调用 */
    void onScrollingFinished(WheelView wheel);
}
