package com.solrino.base.adapter.recycler;

/**
 * 类名：ItemViewDelegate
 * 描述：ItemViewDelegate 类
 * 备注：对应 Adapter里面item 代理类
 */

public interface ItemViewDelegate<T> {

    /**
     * 获取这个类中对应 item 显示中对应的 Layout id
     * @return layout id
     */
    int getItemViewLayoutId();

    /**
     * 根据 position 和 ViewTpye 判断是否对应显示这个 item
     * @param position 数据源 position
     * @param item RecyclerView.Adapter 中列表中的 view 位置对应数据源中的 T 实体对象
     * @return true 则表明与此 item 对应 false 则不是此 item
     */
    boolean isForViewType(T item, int position);

    /**
     * 每个 item 显示的时候的对应显示业务数据逻辑布局
     * @param holder 对应 item  的 ViewHolder
     * @param t item 显示数据 实体对象
     * @param position 显示的位置
     */
    void convert(ViewHolder holder, T t, int position);
}
