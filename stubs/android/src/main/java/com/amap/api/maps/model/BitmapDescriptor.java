// Stand-in for the AMap 3D map SDK's marker image (com.amap.api.maps.model.BitmapDescriptor):
// holds the bitmap that the stand-in MapView draws for a marker.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
