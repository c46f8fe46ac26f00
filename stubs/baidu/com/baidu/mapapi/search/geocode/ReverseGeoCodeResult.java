/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), which cannot be had here. It holds
 * no address data, so a geocoding search answers RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** Point to address. */
public class ReverseGeoCodeResult extends SearchResult {
    String address = "";

    public String getAddress() {
        return address;
    }
}
