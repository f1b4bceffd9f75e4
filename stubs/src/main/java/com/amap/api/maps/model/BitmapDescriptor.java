package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** Stand-in for the AMap maps SDK's marker icon: the bitmap it is made of. */
public class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
