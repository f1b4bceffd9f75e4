package com.kernal.passport.sdk.utils;

/**
 * Stand-in for the passport reader SDK's licence settings (com.kernal, not served by any registry):
 * {@code devcode}, the device code the app hands the recognition camera. No
 * licence is had here: the code is empty, and the stand-in camera recognises nothing.
 */
public class Devcode {
    public static final String devcode = "";
}
