package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/** Stand-in for the AMap maps SDK's camera move factory. */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}
