// Stand-in for the AMap 3D map SDK's CameraUpdate (com.amap.api.maps): a camera move, made by
// CameraUpdateFactory and carried out by AMap.animateCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition apply(CameraPosition from) {
        return new CameraPosition(target, zoom);
    }
}
