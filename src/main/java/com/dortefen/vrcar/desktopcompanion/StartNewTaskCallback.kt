/*
 * Callback reporting a started task's capture id, integer code and message.
 */
package com.dortefen.vrcar.desktopcompanion

interface StartNewTaskCallback {

    /**
     * The code and message values are whatever the caller passes in.
     */
    fun onStartedNewTask(captureId: String, code: Int, message: String)
}
