// Stand-in for the AMap 3D map SDK's CameraUpdateFactory (com.amap.api.maps): builds the camera
// moves that AMap.animateCamera takes.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {

    /** Centres the map on latLng at the given zoom level. */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
