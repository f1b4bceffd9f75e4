package com.yx.api;

/**
 * The app's settings hook, kept by USDKApi for the SDK's screens.
 */
public interface USDKSettingInterface {
}
