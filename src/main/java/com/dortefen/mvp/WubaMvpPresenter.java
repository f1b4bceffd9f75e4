/*
 * Presenter contract whose only duty is releasing resources when the page is destroyed.
 */
package com.dortefen.mvp;

public interface WubaMvpPresenter {


    /**
     *  页面销毁时，处理释放资源
     */
    void destroy();
}
