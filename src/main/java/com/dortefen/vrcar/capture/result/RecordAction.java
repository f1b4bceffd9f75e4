/*
 * Lists the recording states: started, stopped, or ended with an error.
 */
package com.dortefen.vrcar.capture.result;

/**
 * 录制状态
 */

public enum RecordAction {
    START,
    STOP,
    ERROR,
    ;
}
