// Stand-in for the AMap location SDK's fix (com.amap.api.location.AMapLocation), whose SDK asks
// AMap's servers: the position, the address of the nearest known place, or an error code.
package com.amap.api.location;

/**
 * The SDK's class extends android.location.Location and has public setters; this stub extends
 * Object, and only its package sets the fields.
 */
public class AMapLocation {
    double latitude;
    double longitude;
    int errorCode;
    String errorInfo = "success";
    String province;
    String city;
    String district;
    String street;
    String address;
    String poiName;
    String adCode;
    String cityCode;
    String buildingId;
    String description;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public String getDescription() {
        return description;
    }
}
