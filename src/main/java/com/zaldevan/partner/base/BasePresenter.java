/*
 * Presenter contract with two lifecycle calls, start and destroy.
 */
package com.zaldevan.partner.base;

/**
 * 基类 Presenter
 */
public interface BasePresenter {
    void start();

    void destroy();
}
