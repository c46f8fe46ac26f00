/*
 * Text-based wheel item source: item strings, count and maximum length.
 */
package com.zalvaria.cc.wheel;

public abstract interface WheelAdapter
{
  public abstract String getItem(int index);
  
  public abstract int getItemsCount();
  
  public abstract int getMaximumLength();
}
