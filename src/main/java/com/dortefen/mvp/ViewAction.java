/*
 * One-method command that a presenter passes in to run against its view.
 */
package com.dortefen.mvp;

/**
 *
 * IPresenter向View传递指令的接口.
 */
@Deprecated
@FunctionalInterface
public interface ViewAction<V extends IMVPView> {
    void call(V v);
}
