// Stand-in for the AMap location SDK's client (com.amap.api.location.AMapLocationClient), whose
// SDK asks AMap's servers. The device's position is the setting -Damap.location=<lat>,<lng>; its
// address is that of the nearest place of the data file amap/pois.csv within 1 km. Fixes come on
// the main thread, one after start and then one per interval until stopped; without the location
// permission the fix carries error 12, without the setting error 13.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable locate = this::locate;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    /**
     * Unlike the SDK, whose constructor throws until its privacy-consent calls have been made,
     * this stub never throws here.
     */
    public AMapLocationClient(Context context) throws Exception {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void locate() {
        if (!option.onceLocation) {
            handler.postDelayed(locate, option.interval);
        }
        if (listener != null) {
            listener.onLocationChanged(fix());
        }
    }

    private AMapLocation fix() {
        AMapLocation location = new AMapLocation();
        String setting = System.getProperty("amap.location");
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            location.errorCode = 12;
            location.errorInfo = "no location permission";
            return location;
        }
        if (setting == null) {
            location.errorCode = 13;
            location.errorInfo = "no position: -Damap.location is not set";
            return location;
        }
        String[] latLng = setting.split(",");
        location.latitude = Double.parseDouble(latLng[0].trim());
        location.longitude = Double.parseDouble(latLng[1].trim());
        LatLonPoint here = new LatLonPoint(location.latitude, location.longitude);
        PoiItemV2 nearest = null;
        for (PoiItemV2 poi : PoiItemV2.known()) {
            if (here.distanceTo(poi.getLatLonPoint()) <= 1000
                    && (nearest == null || here.distanceTo(poi.getLatLonPoint()) < here.distanceTo(nearest.getLatLonPoint()))) {
                nearest = poi;
            }
        }
        if (option.needAddress && nearest != null) {
            location.province = nearest.getProvinceName();
            location.city = nearest.getCityName();
            location.district = nearest.getAdName();
            location.street = nearest.getSnippet();
            location.address = nearest.getProvinceName() + nearest.getCityName() + nearest.getAdName() + nearest.getSnippet();
            location.poiName = nearest.getTitle();
            location.adCode = nearest.getAdCode();
            location.cityCode = nearest.getCityCode();
        }
        return location;
    }
}
