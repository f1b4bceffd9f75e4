package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the AMap maps SDK's map view (not served by any registry): no map tiles, a plain
 * ground on which the map's markers and their info windows stand around the camera's centre. The
 * camera's centre and zoom are kept across a saved state; after onDestroy the map takes no more
 * markers.
 */
public class MapView extends FrameLayout {
    private static final String STATE_LAT = "amap.camera.lat";
    private static final String STATE_LNG = "amap.camera.lng";
    private static final String STATE_ZOOM = "amap.camera.zoom";

    private AMap map;
    private boolean resumed;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE4));
    }

    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
            getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new com.amap.api.maps.model.LatLng(
                    savedInstanceState.getDouble(STATE_LAT), savedInstanceState.getDouble(STATE_LNG)),
                    savedInstanceState.getFloat(STATE_ZOOM)));
        }
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        destroyed = true;
        if (map != null) {
            map.clear();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map != null && map.getCameraTarget() != null) {
            outState.putDouble(STATE_LAT, map.getCameraTarget().latitude);
            outState.putDouble(STATE_LNG, map.getCameraTarget().longitude);
            outState.putFloat(STATE_ZOOM, map.getCameraZoom());
        }
    }

    public boolean isResumed() {
        return resumed;
    }

    boolean isDestroyed() {
        return destroyed;
    }
}
