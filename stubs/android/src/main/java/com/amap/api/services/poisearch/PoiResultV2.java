// Stand-in for the AMap search SDK's search result (com.amap.api.services.poisearch.PoiResultV2),
// whose SDK asks AMap's servers: the query and the page of places that PoiSearchV2 found.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItemV2;

import java.util.ArrayList;

public class PoiResultV2 {
    private final PoiSearchV2.Query query;
    private final ArrayList<PoiItemV2> pois;

    PoiResultV2(PoiSearchV2.Query query, ArrayList<PoiItemV2> pois) {
        this.query = query;
        this.pois = pois;
    }

    public PoiSearchV2.Query getQuery() {
        return query;
    }

    public ArrayList<PoiItemV2> getPois() {
        return pois;
    }
}
