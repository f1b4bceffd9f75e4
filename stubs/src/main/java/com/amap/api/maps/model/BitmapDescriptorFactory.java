package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** Stand-in for the AMap maps SDK's icon factory: an icon of the given bitmap. */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
