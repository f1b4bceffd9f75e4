package com.solrino.buyerphone.data;

/**
 * 类名：ListDataSourceInterface
 * 描述：列表数据接口
 */

public interface ListDataSourceInterface {
    /**
     * 初始化加载数据
     */
    void initData();

    /**
     * 主动刷新数据加载
     */
    void loadData();

    /**
     * 上滚加载更多数据
     */
    void loadMore();

    /**
     * onResume时加载数据
     */
    void resumeData();

}
