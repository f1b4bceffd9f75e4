/*
 * Declares the two hooks used to start and stop a loading animation.
 */
package com.dortefen.rn.views;

/**
 * RN层的动画控制回调, Demo层可实现该接口，替换loading动画
 * */
public interface IWubaRNLoadingAnimation {

    void startAnimation();

    void stopAnimation();
}
