/*
 * Supplies activity animation ids for opening and closing, for the entering and exiting page.
 */
package com.dortefen.rn.config;

/**
 * RN模块activity动画接口
 */
public interface IWubaRNActivityAnimHandler {
    int getActivityOpenEnterAnim();

    int getActivityOpenExitAnim();

    int getActivityCloseEnterAnim();

    int getActivityCloseExitAnim();
}
