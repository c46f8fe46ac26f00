/*
 * Pair of callbacks for when a wheel starts and stops scrolling.
 */
package com.zalvaria.cc.wheel;

public abstract interface OnWheelScrollListener
{
  public abstract void onScrollingStarted(WheelView wheel);
  
  public abstract void onScrollingFinished(WheelView wheel);
}
