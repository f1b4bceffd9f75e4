package com.solrino.base.widget.wheel;

/**
 * 描述：
 *          // wheel 文本适配器接口
 */
public interface WheelAdapter {

    /**
     * 获取指定位置的文本
     * @param index item 的索引
     * @return
     */
    String getItem(int index);

    /**
     * 元素数量
     * @return 元素数量
     */
    int getItemsCount();

    /**
     * 返回最大文本的长度 ，当文本为空的时候返回 0
     * @return
     */
    int getMaximumLength();
}
