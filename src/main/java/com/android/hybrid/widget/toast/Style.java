/*
 * Lists the three toast styles: alert, failure and success.
 */
package com.android.hybrid.widget.toast;

/**
 * Toast Style
 */
public enum Style {
    ALERT,
    FAIL,
    SUCCESS
}
