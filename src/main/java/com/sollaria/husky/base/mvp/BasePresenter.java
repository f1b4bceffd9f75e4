/*
 * Presenter contract: implementations must supply start and destroy lifecycle methods.
 */
package com.sollaria.husky.base.mvp;

public interface BasePresenter {

    void start();

    void destroy();

}
