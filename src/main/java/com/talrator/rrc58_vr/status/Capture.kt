/*
 * Declares Capture as a singleton VrUIStatus value with no state of its own.
 */
package com.talrator.rrc58_vr.status

object Capture : VrUIStatus()
