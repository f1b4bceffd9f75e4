/*
 * Describes a startup task to a scheduler. It covers the work itself, the executor it runs on, its
 * priority, and its threading and blocking flags. It also lists the tasks it depends on and takes
 * a completion callback.
 */
package com.dortefen.saas.startuplib.task;

import java.util.List;
import java.util.concurrent.Executor;

public interface ITask {

    void run();

    /**
     * 子线程Runnable，线程执行完毕，Callback返回到主线程执行
     */
    void setTaskCallBack(TaskCallBack callBack);

    /**
     * 返回Runnable任务的runOn线程池
     */
    Executor runOn();

    /**
     *  返回任务的优先级
     */
    int priority();


    /**
     * Supplies an extra Runnable kept alongside the task's main work.
     */
    Runnable getTailRunnable();

    /**
     * 返回Runnable任务的是否需要阻塞
     * true 阻塞
     * false: 不阻塞
     */
    boolean needWait();

    /**
     * 返回Runnable任务的是否需要主线程
     * true 主线程
     * false: 子线程
     */
    boolean runOnMainThread();


    /**
     * 是否需要在所有的任务执行完成后，做一些尾巴任务callback
     */
    boolean needCall();

    /**
     * 依赖任务：主任务和依赖任务不在一个线程中，会被动等待，直至依赖任务执行完毕
     */
    List<Class<? extends Task>> dependsOn();


    /**
     * Reports whether the task should run only in the app's main process.
     */
    boolean onlyInMainProcess();
}
