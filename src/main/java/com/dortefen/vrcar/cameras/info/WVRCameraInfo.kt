package com.dortefen.vrcar.cameras.info

/**
 * What a panorama camera reports when it starts; each camera model has its own kind.
 */
open class WVRCameraInfo
