/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: the map is a plain
 * view, and what the app puts on it (markers, info window, location data) is kept in lists and fields.
 */
package com.baidu.mapapi.map;

/** The device location shown on the map. */
public class MyLocationData {
    public final double latitude;
    public final double longitude;
    public final float accuracy;
    public final float direction;

    MyLocationData(Builder b) {
        latitude = b.latitude;
        longitude = b.longitude;
        accuracy = b.accuracy;
        direction = b.direction;
    }

    public static class Builder {
        double latitude;
        double longitude;
        float accuracy;
        float direction;

        public Builder accuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder direction(float direction) {
            this.direction = direction;
            return this;
        }

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(this);
        }
    }
}
