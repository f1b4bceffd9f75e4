package com.evnero.personalmodule.cardetail.listener;

/**
 * Told by a car detail bottom bar when the car's status changed there (signed, competed, given up),
 * so the detail page reloads it.
 */
public interface CarDetailStatusListener {

    void onStatusChange(int status);
}
