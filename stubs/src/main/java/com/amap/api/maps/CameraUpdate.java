package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/** Stand-in for the AMap maps SDK's camera move: the centre and zoom level to move to. */
public class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
