package com.dortefen.vrcar.cameras

/**
 * Result code of the panorama camera's calls.
 */
enum class WVRCameraStatus {
    CAMERA_SUCCESS,
    CAMERA_FAIL,
}
