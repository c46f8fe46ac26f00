/*
 * A callback that receives an ObservableScrollView along with its new and old x and y values.
 */
package com.zalvaria.cc.Scro;

public interface ScrollViewListener {

    void onScrollChanged(ObservableScrollView scrollView,
                         int x, int y, int oldx, int oldy);

}
