/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: the map is a plain
 * view, and what the app puts on it (markers, info window, location data) is kept in lists and fields.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A marker: an icon at a point. */
public class Marker extends Overlay {
    private final LatLng position;
    private final BitmapDescriptor icon;

    Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
