package com.dortefen.rx.utils;

import rx.Subscriber;

/**
 * A subscriber that only needs onNext: completion is ignored and an error is printed, so an
 * observer of a never-ending stream need not write either.
 */
public abstract class RxWubaSubsriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
