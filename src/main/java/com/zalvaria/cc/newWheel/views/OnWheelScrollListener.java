package com.zalvaria.cc.newWheel.views;

/**
 * 滚轮滚动开始/结束监听
 */
public interface OnWheelScrollListener {
    /** Called when the user starts dragging the wheel. */
    void onScrollingStarted(WheelView wheel);

    /** Called when the wheel has stopped and snapped to an item. */
    void onScrollingFinished(WheelView wheel);
}
