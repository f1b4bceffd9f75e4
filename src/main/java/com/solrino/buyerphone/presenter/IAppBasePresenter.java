/*
 * Presenter base bound to a view type extending IAppBaseView, exposed through getView.
 */
package com.solrino.buyerphone.presenter;

/** P -  Presenter */
public interface IAppBasePresenter<T extends IAppBaseView> {
    T getView();
}
