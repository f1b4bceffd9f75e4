package com.dortefen.vrcar.cameras.info

/**
 * The Theta panorama camera's start info.
 */
class WVRCameraThetaInfo : WVRCameraInfo()
