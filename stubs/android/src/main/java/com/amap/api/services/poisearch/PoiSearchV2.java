// Stand-in for the AMap search SDK's place search (com.amap.api.services.poisearch.PoiSearchV2),
// whose SDK asks AMap's servers. It searches the places of the data file amap/pois.csv: the
// keyword in the name or address, the city, the circle of the bound (nearest first when it sorts
// by distance), one page of the query; the answer comes on the main thread with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;

import java.util.ArrayList;
import java.util.Comparator;

public class PoiSearchV2 {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResultV2 result, int code);

        void onPoiItemSearched(PoiItemV2 item, int code);
    }

    public static class Query {
        private final String queryString;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.city = city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        /** Pages count from 1; 0 also asks for the first page. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearchV2(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ArrayList<PoiItemV2> found = new ArrayList<>();
            for (PoiItemV2 poi : PoiItemV2.known()) {
                if ((isEmpty(query.queryString) || poi.getTitle().contains(query.queryString) || poi.getSnippet().contains(query.queryString))
                        && (isEmpty(query.city) || query.city.equals(poi.getCityName()) || query.city.equals(poi.getCityCode()))
                        && (bound == null || bound.center.distanceTo(poi.getLatLonPoint()) <= bound.radiusInMeters)) {
                    found.add(poi);
                }
            }
            if (bound != null && bound.isDistanceSort) {
                found.sort(Comparator.comparingDouble(poi -> bound.center.distanceTo(poi.getLatLonPoint())));
            }
            int from = Math.min(found.size(), (Math.max(query.pageNum, 1) - 1) * query.pageSize);
            listener.onPoiSearched(new PoiResultV2(query, new ArrayList<>(found.subList(from,
                    Math.min(found.size(), from + query.pageSize)))), 1000);
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
