package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client (the SDK is not served): it starts and stops, but there is no Baidu
 * positioning service here, so it reports no fix; the app's own Android LocationManager path gives the position.
 */
public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) { listeners.add(listener); }

    public void setLocOption(LocationClientOption option) { this.option = option; }

    public boolean isStarted() { return started; }

    public void start() { started = true; }

    public void stop() { started = false; }

    /** No positioning service: nothing is requested. */
    public int requestLocation() { return started ? 0 : 1; }
}
