package com.solrino.base.widget.wheel;

/**
 * 描述：WheelView item 点击监听器
 */

public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
