/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which cannot be had here: the device
 * location is taken from the system properties baidu.latitude, baidu.longitude and baidu.province.
 */
package com.baidu.location;

/** Options of a LocationClient; only the scan span changes what the stand-in does. */
public class LocationClientOption {
    int scanSpan;

    public void setOpenGps(boolean open) {
    }

    public void setCoorType(String type) {
    }

    public void setAddrType(String type) {
    }

    /** Milliseconds between fixes; 0 gives one fix only. */
    public void setScanSpan(int millis) {
        scanSpan = millis;
    }
}
