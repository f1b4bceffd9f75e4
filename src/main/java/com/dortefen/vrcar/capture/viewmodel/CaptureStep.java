/*
 * Declares six capture steps, from taking a picture to a final preview.
 */
package com.dortefen.vrcar.capture.viewmodel;

public enum CaptureStep {
    TAKE_PIC,
    RE_TAKE_PIC,
    PREVIEW,
    EDIT_TRIPOD,
    EDIT_CAR_HEAD,
    PREVIEW_ALL_END
}
