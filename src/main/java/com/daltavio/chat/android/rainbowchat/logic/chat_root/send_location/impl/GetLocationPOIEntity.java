/*
 * Extends the AMap point-of-interest item with one extra display string, which stays null until
 * set. Each entry can then carry its own text alongside the id, coordinates, title and snippet
 * passed to the superclass.
 */
package com.daltavio.chat.android.rainbowchat.logic.chat_root.send_location.impl;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;

public class GetLocationPOIEntity extends PoiItemV2 {
    private String contentForShow = null;

    public GetLocationPOIEntity(String id,LatLonPoint latLonPoint,String title,String snippet) {
        super(id,latLonPoint,title,snippet);
    }

    public void setContentForShow(String contentForShow)
    {
        this.contentForShow = contentForShow;
    }

    public String getContentForShow()
    {
        return this.contentForShow;
    }
}
