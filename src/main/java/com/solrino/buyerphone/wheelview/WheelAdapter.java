package com.solrino.buyerphone.wheelview;

/**
 * Items are exposed as plain strings, so any formatting happens in the adapter.
 */
public interface WheelAdapter {
    /**
     * 获取item个数
     *
     * @return
     */
    int getItemsCount();

    /**
     *  获取item中的项
     *
     * @param index
     * @return
     */
    String getItem(int index);

    /**
     *
     *  获取item的最大长度
     *
     * @return
     */
    int getMaximumLength();
}
