/*
 * Callback receiving a wheel and the index of a clicked item.
 */
package com.zalvaria.cc.wheel;

public abstract interface OnWheelClickedListener
{
  public abstract void onItemClicked(WheelView wheel, int itemIndex);
}
