/*
 * Declares a file-private default tag constant.
 */
package com.talrator.rrc58_wlog

private const val DEFAULT_TAG = "cheetah"
