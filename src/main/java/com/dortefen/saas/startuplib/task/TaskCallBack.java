/*
 * Callback passed to ITask.setTaskCallBack to signal that the task's work has finished.
 */
package com.dortefen.saas.startuplib.task;

public interface TaskCallBack {
    void call();
}
