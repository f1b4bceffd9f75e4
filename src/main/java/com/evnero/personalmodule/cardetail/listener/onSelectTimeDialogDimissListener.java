/*
 * Callback with a single no-argument method, onDimiss, for a dismiss event.
 */
package com.evnero.personalmodule.cardetail.listener;

public interface onSelectTimeDialogDimissListener {
    void onDimiss();
}
