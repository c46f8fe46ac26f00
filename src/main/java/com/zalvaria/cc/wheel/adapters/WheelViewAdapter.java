/*
 * Adapter contract for View-based wheel items: item and empty-item views, which may reuse a
 * convertView, plus data-set observer registration.
 */
package com.zalvaria.cc.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract interface WheelViewAdapter
{
  public abstract View getItem(int index, View convertView, ViewGroup parent);
  
  public abstract int getItemsCount();
  
  public abstract View getEmptyItem(View convertView, ViewGroup parent);
  
  public abstract void registerDataSetObserver(DataSetObserver observer);
  
  public abstract void unregisterDataSetObserver(DataSetObserver observer);
}
