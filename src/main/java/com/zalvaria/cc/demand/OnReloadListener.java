/*
 * Callback type with a single no-argument onReload method.
 */
package com.zalvaria.cc.demand;

public interface OnReloadListener {
    void onReload();
}
