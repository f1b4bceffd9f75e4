package com.amap.api.maps;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap maps SDK's map (not served by any registry): keeps the camera's centre and
 * zoom and the markers added; each marker stands on the MapView at its distance from the camera's
 * centre (256 dp for 360 degrees at zoom 0, doubled each level), its info window (the adapter's
 * getInfoWindow view, else its getInfoContents view) above it. A tap on a marker goes to the marker
 * click listener, and when that does not take it, shows the marker's info window; a tap on the info
 * window goes to the info window click listener.
 */
public class AMap implements Marker.Host {
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<>();
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMarkerClickListener markerClickListener;
    private LatLng cameraTarget;
    private float cameraZoom = 10;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
        for (Marker marker : markers) {
            place(marker);
        }
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }

    public Marker addMarker(MarkerOptions options) {
        if (mapView.isDestroyed()) {
            return null;
        }
        LinearLayout holder = new LinearLayout(mapView.getContext());
        holder.setOrientation(LinearLayout.VERTICAL);
        holder.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(mapView.getContext());
        if (options.getIcon() != null && options.getIcon().getBitmap() != null) {
            icon.setImageBitmap(options.getIcon().getBitmap());
        }
        holder.addView(icon);
        Marker marker = new Marker(this, options, icon);
        icon.setOnClickListener(v -> {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                marker.showInfoWindow();
            }
        });
        mapView.addView(holder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        markers.add(marker);
        place(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
        mapView.removeAllViews();
    }

    @Override
    public void showInfoWindow(Marker marker) {
        LinearLayout holder = (LinearLayout) marker.getView().getParent();
        if (holder == null) {
            return;
        }
        if (holder.getChildCount() > 1) {
            holder.removeViewAt(0);
        }
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window != null) {
            window.setOnClickListener(v -> {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            });
            holder.addView(window, 0);
        }
    }

    private void place(Marker marker) {
        View holder = (View) marker.getView().getParent();
        if (holder == null || cameraTarget == null || marker.getPosition() == null) {
            return;
        }
        float pxPerDegree = 256f * (float) Math.pow(2, cameraZoom) / 360f
                * mapView.getResources().getDisplayMetrics().density;
        holder.setTranslationX((float) (marker.getPosition().longitude - cameraTarget.longitude) * pxPerDegree);
        holder.setTranslationY((float) (cameraTarget.latitude - marker.getPosition().latitude) * pxPerDegree);
    }
}
