/*
 * Same start and stop animation contract as IWubaRNLoadingAnimation, in another package.
 */
package com.dortefen.views;

/**
 * RN层的动画控制回调, Demo层可实现该接口，替换loading动画
 * */
public interface ILoadingAnimation {

    void startAnimation();

    void stopAnimation();
}
