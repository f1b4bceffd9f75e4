package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 (Tencent TBS) geolocation permission callback, which no registry serves:
 * the system web view's callback under the X5 name.
 */
public class GeolocationPermissionsCallback {
    private final android.webkit.GeolocationPermissions.Callback base;

    public GeolocationPermissionsCallback(android.webkit.GeolocationPermissions.Callback base) {
        this.base = base;
    }

    public void invoke(String origin, boolean allow, boolean retain) {
        base.invoke(origin, allow, retain);
    }
}
