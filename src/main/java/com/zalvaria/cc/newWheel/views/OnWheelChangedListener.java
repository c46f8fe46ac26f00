package com.zalvaria.cc.newWheel.views;

/**
 * 滚轮当前项变化监听
 */
public interface OnWheelChangedListener {
    /**
     * Called when the wheel's current item changes (by touch scroll or setCurrentItem).
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
