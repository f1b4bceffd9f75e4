/*
 * Lazily builds one shared CustomExecutor using double-checked locking on the class monitor and a
 * volatile field. All three factory methods fill the same field, so whichever runs first fixes the
 * pool's settings. Later calls to any of them return that instance and ignore their arguments.
 */
package com.dortefen.android.library.common.thread;

/**
 * 线程工具创建工厂类
 *
 */
public class ThreadToolFactory {
    private static final String TAG = "ThreadToolFactory";
    /**
     * Volatile lets the unlocked first null check see a fully built executor; being public, any
     * code can also read or replace it directly.
     */
    public static volatile CustomExecutor customExecutor;

    /**
     * 创建默认池的线程池工具
     */
    public static CustomExecutor createDefaultExecutor() {
        if (customExecutor == null) {
            synchronized (ThreadToolFactory.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an executor.
                if (customExecutor == null) {
                    customExecutor = new CustomExecutor();
                }
            }
        }
        return customExecutor;
    }


    /**
     * 创建默认池的线程池工具
     *
     * @param priority 核心线程池优先级
     * @return
     */
    public static CustomExecutor createPriorityExecutor(int priority) {
        if (customExecutor == null) {
            synchronized (ThreadToolFactory.class) {
                if (customExecutor == null) {
                    customExecutor = new CustomExecutor(priority);
                }
            }
        }
        return customExecutor;
    }

    /**
     * 创建自定义线程池
     *
     * @param corePoolSize    核心线程池大小
     * @param maximumPoolSize 最大线程池大小
     * @param keepAliveTime   空闲线程存活时间
     * @param queueSize       任务队列大小
     * @return
     */
    public static CustomExecutor createCustomExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, int queueSize) {
        if (customExecutor == null) {
            synchronized (ThreadToolFactory.class) {
                if (customExecutor == null) {
                    customExecutor = new CustomExecutor(corePoolSize, maximumPoolSize,
                            keepAliveTime, queueSize);
                }
            }
        }
        return customExecutor;
    }
}
