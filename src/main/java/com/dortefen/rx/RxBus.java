package com.dortefen.rx;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * An event bus on RxJava: each event posted goes to the observers of its class (or a superclass)
 * subscribed at that time.
 */
public class RxBus {

    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> observeEvents(Class<T> eventClass) {
        return mBus.ofType(eventClass);
    }
}
