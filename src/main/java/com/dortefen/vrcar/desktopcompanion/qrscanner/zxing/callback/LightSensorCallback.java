package com.dortefen.vrcar.desktopcompanion.qrscanner.zxing.callback;

/**
 * Implementers get only a boolean, never the measured light level.
 */
public interface LightSensorCallback {
    /**
     * 感应器光线强度监听回调
     *
     * @param isLight isTrue 光线暗，需要打开闪光灯
     */
    void onLightChange(boolean isLight);
}
