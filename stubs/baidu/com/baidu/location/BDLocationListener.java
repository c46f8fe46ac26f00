/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which cannot be had here: the device
 * location is taken from the system properties baidu.latitude, baidu.longitude and baidu.province.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
