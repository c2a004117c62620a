// Stand-in for the AMap 3D map SDK's Marker (com.amap.api.maps.model): a point placed on the map
// by AMap.addMarker. Moving or hiding it redraws the map view that shows it.
package com.amap.api.maps.model;

import android.view.View;

public class Marker {
    private final MarkerOptions options;
    private final View mapView;
    private LatLng position;
    private boolean visible = true;

    public Marker(MarkerOptions options, View mapView) {
        this.options = options;
        this.mapView = mapView;
        this.position = options.getPosition();
    }

    public void setPosition(LatLng position) {
        this.position = position;
        mapView.invalidate();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        mapView.invalidate();
    }

    public boolean isVisible() {
        return visible;
    }

    public MarkerOptions getOptions() {
        return options;
    }
}
