// Stand-in for the AMap search SDK's place (com.amap.api.services.core.PoiItemV2), whose SDK asks
// AMap's servers: a place of the stand-ins' data file (amap/pois.csv), which it also reads.
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PoiItemV2 {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private String provinceName;
    private String cityName;
    private String adName;
    private String adCode;
    private String cityCode;

    public PoiItemV2(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    /** The places of amap/pois.csv: id,name,province,city,district,address,latitude,longitude,adcode,citycode. */
    public static List<PoiItemV2> known() {
        List<PoiItemV2> pois = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                PoiItemV2.class.getResourceAsStream("/amap/pois.csv"), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split(",");
                PoiItemV2 poi = new PoiItemV2(f[0], new LatLonPoint(Double.parseDouble(f[6]), Double.parseDouble(f[7])), f[1], f[5]);
                poi.provinceName = f[2];
                poi.cityName = f[3];
                poi.adName = f[4];
                poi.adCode = f[8];
                poi.cityCode = f[9];
                pois.add(poi);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return pois;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
