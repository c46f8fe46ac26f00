/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), which cannot be had here. A reverse
 * geocoding search asks Baidu's place search, which the backend stand-in (stubs/server) plays, for the
 * places around the point; the nearest one is the address, and none there is RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** Asks the place search off the main thread and answers each search on the main thread. */
public class GeoCoder {
    static final String PLACES = "http://api.map.baidu.com/place/v2/search?output=json&page_size=1&location=";
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
                try {
                    InputStream in = new URL(PLACES + option.location.latitude + "," + option.location.longitude).openStream();
                    JSONArray places = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("results");
                    in.close();
                    if (places.length() == 0) {
                        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                    } else {
                        result.address = places.getJSONObject(0).getString("name");
                    }
                } catch (Exception e) {
                    result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGetReverseGeoCodeResult(result);
                        }
                    }
                });
            }
        }).start();
        return true;
    }
}
