package com.solrino.base;

/**
 * 类名：ITabClickListener
 */

public interface ITabClickListener {

    /**
     * 点击Tab的时候靠回调的方式通知各个模块进行刷新
     * 各个模块在这个方法中根据具体的逻辑去操作
     */
    void onTabClick();
}
