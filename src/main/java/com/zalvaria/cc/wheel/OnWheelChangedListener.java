/*
 * Callback receiving a wheel along with its old and new values.
 */
package com.zalvaria.cc.wheel;

public abstract interface OnWheelChangedListener
{
  public abstract void onChanged(WheelView wheel, int oldValue, int newValue);
}
