/*
 * Reports a task's end as either onComplete or onFail, and neither carries details.
 */
package com.dortefen.saas.startuplib.task

interface TaskExecuteCallBack {
    fun onComplete()
    fun onFail()
}
