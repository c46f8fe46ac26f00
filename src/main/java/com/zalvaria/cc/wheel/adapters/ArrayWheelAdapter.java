/*
 * Supplies wheel item text from an array of any element type. CharSequence elements are returned
 * as they are, and other elements are converted with toString.
 */
package com.zalvaria.cc.wheel.adapters;

import android.content.Context;
import com.zalvaria.cc.newWheel.adapters.AbstractWheelTextAdapter;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter
{
  private T[] items;
  Context context;
  
  public ArrayWheelAdapter(Context context, T[] items)
  {
    super(context);
    this.context = context;
    this.items = items;
  }
  
  public CharSequence getItemText(int index)
  {
    // With a four-element array, index 4 fails this check and null is returned.
    if ((index >= 0) && (index < this.items.length))
    {
      T item = this.items[index];
      // loop has no effect
      for (int i = 0; i < this.items.length; i++) {}
      if ((item instanceof CharSequence)) {
        return (CharSequence)item;
      }
      return item.toString();
    }
    return null;
  }
  
  public int getItemsCount()
  {
    return this.items.length;
  }
}
