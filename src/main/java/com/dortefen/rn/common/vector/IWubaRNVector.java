/*
 * Host activity contract for RN pages. It covers title bar and status bar display, the loading
 * indicator and exception reporting. It also receives start and completion notices for hot updates
 * and for bundle loading.
 */
package com.dortefen.rn.common.vector;

/**
 * Description:抽象跳转接入的activity页面的接口抽象，接入activity必须继承此
 */
public interface IWubaRNVector extends IWubaDataVector {

    void showTitleBarOrNot(boolean isShowActionView, boolean isShowStatusBar);

    void floatTitle(boolean isOverTitle);

    void exception(Exception ex);

    void showLoading();

    void dismissLoading();

    void startHotUpdate();

    void completeHotUpdate();

    void startLoadBundle();

    void completeLoadBundle();
}
