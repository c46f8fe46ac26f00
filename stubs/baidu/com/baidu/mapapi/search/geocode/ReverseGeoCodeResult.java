/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), which cannot be had here. A reverse
 * geocoding search answers the nearest of the places that the backend stand-in's place search holds.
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
