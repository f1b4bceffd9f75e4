/*
 * Adds nothing to WVRCameraCallback and reuses both its init and preview callbacks unchanged.
 */
package com.dortefen.vrcar.cameras.callback

interface WVRCameraThetaCallback : WVRCameraCallback
