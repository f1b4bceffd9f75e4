/*
 * Declares ways to run an RxRequest: as an RxJava 1 or RxJava 2 Observable, with or without the
 * engine's own scheduling, or synchronously as an RxCall.
 */
package com.dortefen.commoncode.network.rx.engine;

import com.dortefen.commoncode.network.rx.RxCall;
import com.dortefen.commoncode.network.rx.RxRequest;

import rx.Observable;

/**
 * The whole interface is deprecated. Each V2 method mirrors a deprecated method but returns
 * io.reactivex.Observable instead of rx.Observable.
 */
@Deprecated
public interface RxHttpEngine {

    /**
     * 执行一个异步的请求
     */
    @Deprecated
    <T> Observable<T> exec(final RxRequest<T> request);

    /**
     * 执行一个异步的请求
     */
    <T> io.reactivex.Observable<T> execV2(final RxRequest<T> request);

    /**
     * 执行一个同步的请求
     */
    <T> RxCall<T> execSync(final com.dortefen.commoncode.network.rx.RxRequest<T> request);

    /**
     * 在当前的调度规则中执行请求
     *
     * @param request 请求
     *
     * @return RxJava Observable
     */
    @Deprecated
    <T> Observable<T> execWithNoScheduler(final RxRequest<T> request);

    /**
     * 在当前的调度规则中执行请求
     *
     * @param request 请求
     *
     * @return RxJava Observable
     */
    <T> io.reactivex.Observable<T> execWithNoSchedulerV2(final RxRequest<T> request);

}
