// Stand-in for the AMap location SDK's callback (com.amap.api.location.AMapLocationListener), whose
// SDK asks AMap's servers.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
