/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which cannot be had here: the device
 * location is taken from the system properties baidu.latitude, baidu.longitude and baidu.province.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivers fixes on the main thread while started: the first right after start(), then one every
 * scan span. Without the baidu.latitude / baidu.longitude properties there is no fix.
 */
public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = current();
            if (location != null) {
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
            if (option.scanSpan > 0) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(fix);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    /** The location set in the system properties, null when none is set. */
    static BDLocation current() {
        String lat = System.getProperty("baidu.latitude");
        String lng = System.getProperty("baidu.longitude");
        if (lat == null || lng == null) {
            return null;
        }
        return new BDLocation(Double.parseDouble(lat), Double.parseDouble(lng),
                System.getProperty("baidu.province", ""));
    }
}
