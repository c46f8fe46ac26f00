/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: the map is a plain
 * view, and what the app puts on it (markers, info window, location data) is kept in lists and fields.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/** Turns map points into view pixels and back (a plain Mercator-free linear projection). */
public class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    private double degreesPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, map.zoom));
    }

    public Point toScreenLocation(LatLng latLng) {
        double d = degreesPerPixel();
        int x = (int) Math.round(map.width / 2.0 + (latLng.longitude - map.center.longitude) / d);
        int y = (int) Math.round(map.height / 2.0 - (latLng.latitude - map.center.latitude) / d);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        double d = degreesPerPixel();
        return new LatLng(map.center.latitude - (point.y - map.height / 2.0) * d,
                map.center.longitude + (point.x - map.width / 2.0) * d);
    }
}
