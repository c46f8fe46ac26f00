/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), which cannot be had here. It holds
 * no address data, so a geocoding search answers RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
