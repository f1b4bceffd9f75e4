/*
 * Empty marker interface for views; it declares no methods.
 */
package com.sollaria.husky.base.mvp;

public interface BaseView {
}
