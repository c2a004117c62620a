// Stand-in for the AMap 3D map SDK's map controller (com.amap.api.maps.AMap), whose real map
// renders natively and cannot run here. It keeps the camera (centre and zoom), the markers and
// the listeners of one MapView, places points with the Web Mercator projection (256 px tiles),
// and draws a plain tile grid with the markers on top.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        /** status is non-zero when the map had finished drawing; the stand-in always has. */
        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final Paint gridPaint = new Paint();
    CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private boolean myLocationEnabled;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;

    AMap(MapView mapView) {
        this.mapView = mapView;
        gridPaint.setColor(Color.rgb(220, 216, 208));
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /**
     * Moves the camera on the next turn of the main loop (the real map animates there), then
     * tells the listener of the change and of its end.
     */
    public void animateCamera(CameraUpdate update) {
        handler.post(() -> {
            moveTo(update.apply(cameraPosition));
            finishMove();
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mapView);
        // Kept in zIndex order so that higher markers are drawn later, on top.
        int i = 0;
        while (i < markers.size() && markers.get(i).getOptions().getZIndex() <= options.getZIndex()) {
            i++;
        }
        markers.add(i, marker);
        mapView.invalidate();
        return marker;
    }

    /** Draws the map view into a bitmap on the next turn of the main loop and hands it over. */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        handler.post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mapView.getWidth()),
                    Math.max(1, mapView.getHeight()), Bitmap.Config.ARGB_8888);
            mapView.draw(new Canvas(bitmap));
            listener.onMapScreenShot(bitmap);
            listener.onMapScreenShot(bitmap, 1);
        });
    }

    void moveTo(CameraPosition position) {
        cameraPosition = position;
        mapView.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(position);
        }
    }

    void finishMove() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
    }

    void click(float x, float y) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
        markers.clear();
        cameraChangeListener = null;
        mapClickListener = null;
    }

    /** Width of the whole world in pixels at the current zoom. */
    private double worldSize() {
        return 256 * mapView.getResources().getDisplayMetrics().density * Math.pow(2, cameraPosition.zoom);
    }

    private static double worldX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double worldY(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** Screen x, y of a point, with the camera target at the centre of the view. */
    private float[] toScreen(LatLng p) {
        double size = worldSize();
        LatLng c = cameraPosition.target;
        return new float[]{
                (float) ((worldX(p) - worldX(c)) * size + mapView.getWidth() / 2.0),
                (float) ((worldY(p) - worldY(c)) * size + mapView.getHeight() / 2.0)};
    }

    LatLng fromScreen(float x, float y) {
        double size = worldSize();
        LatLng c = cameraPosition.target;
        double wx = worldX(c) + (x - mapView.getWidth() / 2.0) / size;
        double wy = worldY(c) + (y - mapView.getHeight() / 2.0) / size;
        double longitude = wx * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new LatLng(latitude, longitude);
    }

    void draw(Canvas canvas) {
        canvas.drawColor(Color.rgb(242, 239, 233));
        // Tile borders, so that a move of the camera shows.
        double tile = 256 * mapView.getResources().getDisplayMetrics().density;
        double size = worldSize();
        LatLng c = cameraPosition.target;
        double left = worldX(c) * size - mapView.getWidth() / 2.0;
        double top = worldY(c) * size - mapView.getHeight() / 2.0;
        for (double x = tile - left % tile; x < mapView.getWidth(); x += tile) {
            canvas.drawLine((float) x, 0, (float) x, mapView.getHeight(), gridPaint);
        }
        for (double y = tile - top % tile; y < mapView.getHeight(); y += tile) {
            canvas.drawLine(0, (float) y, mapView.getWidth(), (float) y, gridPaint);
        }
        for (Marker marker : markers) {
            MarkerOptions options = marker.getOptions();
            if (!marker.isVisible() || marker.getPosition() == null || options.getIcon() == null) {
                continue;
            }
            Bitmap icon = options.getIcon().getBitmap();
            float[] p = toScreen(marker.getPosition());
            canvas.drawBitmap(icon, p[0] - options.getAnchorU() * icon.getWidth(),
                    p[1] - options.getAnchorV() * icon.getHeight(), null);
        }
    }
}
