/*
 * Lists every page of the capture assistant: outer and inner shots with their retakes and
 * previews, tripod and car-head editing, anchor editing and audio recording.
 */
package com.dortefen.vrcar.capture.assistant;

public enum CapturePage {
    OUTER,
    OUTER_PREVIEW,
    OUTER_RETAKE,
    OUTER_PREVIEW_RETAKE,
    INNER,
    INNER_PREVIEW,
    INNER_RETAKE,
    INNER_EDIT_TRIPOD,
    INNER_EDIT_CAR_HEAD,
    PREVIEW,
    SUPPORT_EDIT_ANCHOR,
    EDIT_ANCHOR,
    AUDIO_ANCHOR,
    AUDIO_RECORD,
    AUDIO_EDITOR,
    EDIT_ANCHOR_PREVIEW,
    AUDIO_ANCHOR_PREVIEW,
}
