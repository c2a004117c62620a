// Stand-in for the AMap 3D map SDK's MapView (com.amap.api.maps.MapView), whose real map renders
// natively and cannot run here. A FrameLayout that draws its AMap (tile grid and markers), pans
// the camera when dragged, reports taps as map clicks, and keeps the camera across
// onSaveInstanceState/onCreate.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
    private static final String KEY_LATITUDE = "amap_camera_latitude";
    private static final String KEY_LONGITUDE = "amap_camera_longitude";
    private static final String KEY_ZOOM = "amap_camera_zoom";

    private final AMap map = new AMap(this);
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            map.cameraPosition = new CameraPosition(new LatLng(savedInstanceState.getDouble(KEY_LATITUDE),
                    savedInstanceState.getDouble(KEY_LONGITUDE)), savedInstanceState.getFloat(KEY_ZOOM));
        }
    }

    /**
     * Empty in this stub, unlike the AMap SDK's MapView, where onResume resumes the map's
     * rendering.
     */
    public void onResume() {
    }

    /**
     * Empty in this stub, unlike the AMap SDK's MapView, where onPause pauses the map's rendering.
     */
    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble(KEY_LATITUDE, map.cameraPosition.target.latitude);
        outState.putDouble(KEY_LONGITUDE, map.cameraPosition.target.longitude);
        outState.putFloat(KEY_ZOOM, map.cameraPosition.zoom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        map.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger drags and taps are handled here, so the pinch zoom that the AMap SDK's
        // MapView supports does nothing in this stub.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // The point under the finger stays under it: the centre moves the other way.
                    LatLng target = map.fromScreen(getWidth() / 2f - (event.getX() - lastX),
                            getHeight() / 2f - (event.getY() - lastY));
                    map.moveTo(new CameraPosition(target, map.cameraPosition.zoom));
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.finishMove();
                } else {
                    map.click(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    map.finishMove();
                }
                return true;
            default:
                return true;
        }
    }
}
