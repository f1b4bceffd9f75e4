package com.dortefen.loginsdk.views.base;

/**
 * loading 状态的view的标识接口
 */
public interface LoadingStateView {

    /**
     * 进入普通状态
     */
    void stateToNormal();

    /**
     * 进入loading状态
     *
     * @param text loading文字提示
     */
    void stateToLoading(String text);
}
