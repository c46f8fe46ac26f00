/*
 * Shows a list of DistrictList entries as wheel items, each labelled by its district name. The
 * item count is the list size, read on each call.
 */
package com.zalvaria.cc.wheel;

import com.zalvaria.cc.beans.DistrictList;

import java.util.List;

public class DistrictListSelectWheelAdapter implements WheelAdapter
{
  /**
   * Held by reference; setStrContents swaps it, and later calls read the new list.
   */
  List<DistrictList> districtList;
  
  public DistrictListSelectWheelAdapter(List<DistrictList> districtList)
  {
    this.districtList = districtList;
  }
  
  public List<DistrictList> getStrContents()
  {
    return this.districtList;
  }
  
  public void setStrContents(List<DistrictList> districtList)
  {
    this.districtList = districtList;
  }
  
  public String getItem(int index)
  {
    // For a two-entry list, only 0 and 1 return names; any other index yields null.
    if ((index >= 0) && (index < getItemsCount())) {
      return this.districtList.get(index).getDistrictName();
    }
    return null;
  }
  
  public int getItemsCount()
  {
    return this.districtList.size();
  }
  
  public int getMaximumLength()
  {
    return 5;
  }
}
