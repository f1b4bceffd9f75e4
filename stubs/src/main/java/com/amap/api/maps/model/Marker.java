package com.amap.api.maps.model;

import android.view.View;

/**
 * Stand-in for the AMap maps SDK's marker: a point of the map with its icon; showing its info window
 * asks the map's info window adapter for the window's view and puts it above the marker.
 */
public class Marker {
    /** What the map does for a marker: show its info window. */
    public interface Host {
        void showInfoWindow(Marker marker);
    }

    private final Host host;
    private final MarkerOptions options;
    private final View view;

    public Marker(Host host, MarkerOptions options, View view) {
        this.host = host;
        this.options = options;
        this.view = view;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    /** the marker's icon on the map */
    public View getView() {
        return view;
    }
}
