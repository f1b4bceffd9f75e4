/*
 * Declares four edit actions: save or cancel, for tripod and car head.
 */
package com.dortefen.vrcar.capture.viewmodel;

public enum EditAction {
    SAVE_TRIPOD,
    SAVE_CAR_HEAD,
    CANCEL_EDIT_CAR_HEAD,
    CANCEL_EDIT_TRIPOD
}
