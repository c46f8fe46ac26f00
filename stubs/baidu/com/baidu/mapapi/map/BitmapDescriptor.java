/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: the map is a plain
 * view, and what the app puts on it (markers, info window, location data) is kept in lists and fields.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/** An icon drawn once from a view or a bitmap. */
public class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
