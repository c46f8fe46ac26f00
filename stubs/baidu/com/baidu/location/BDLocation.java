/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which cannot be had here: the device
 * location is taken from the system properties baidu.latitude, baidu.longitude and baidu.province.
 */
package com.baidu.location;

/** One location fix. */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String province;

    public BDLocation(double latitude, double longitude, String province) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return 0f;
    }
}
