/*
 * Gives a recording's outcome: FINISH, or one of four failure kinds.
 */
package com.dortefen.vrcar.capture.result;

/**
 * 录制结果
 */

public enum RecordResult {
    FINISH,
    CLIP_FAIL,
    WAV_FAIL,
    MP3_FAIL,
    PCM_FAIL,
    ;
}
