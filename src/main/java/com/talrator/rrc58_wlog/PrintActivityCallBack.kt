/*
 * Defines file-private label prefixes for seven activity lifecycle callbacks; each ends with " = "
 * and can only be used within this file.
 */
package com.talrator.rrc58_wlog

private const val CREATED = "onActivityCreated = "
private const val STARTED = "onActivityStarted = "
private const val RESUMED = "onActivityResumed = "
private const val PAUSED = "onActivityPaused = "
private const val STOPPED = "onActivityStopped = "
private const val SAVE_INSTANCE_STATE = "onActivitySaveInstanceState = "
private const val DESTROYED = "onActivityDestroyed = "
