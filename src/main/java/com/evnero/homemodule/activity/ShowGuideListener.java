package com.evnero.homemodule.activity;

/**
 * Description : 帮助引导页监听
 */
public interface ShowGuideListener {

    /**
     * 显示引导页
     *
     * @param type 引导类型
     */
    void showGuide(int type);
}
