/*
 * Shows a list of City objects as wheel items, each rendered by its city name. The list is held by
 * reference and the setter replaces it.
 */
package com.zalvaria.cc.wheel;

import com.zalvaria.cc.beans.City;

import java.util.List;

public class CitySelectWheelAdapter implements WheelAdapter
{
  private List<City> cityList;
  
  public CitySelectWheelAdapter(List<City> cityList)
  {
    this.cityList = cityList;
  }
  
  public List<City> getStrContents()
  {
    return this.cityList;
  }
  
  public void setStrContents(List<City> cityList)
  {
    this.cityList = cityList;
  }
  
  public String getItem(int index)
  {
    // An index outside 0..size-1, including a negative one, returns null rather than throwing.
    if ((index >= 0) && (index < getItemsCount())) {
      return this.cityList.get(index).getCityName();
    }
    return null;
  }
  
  public int getItemsCount()
  {
    return this.cityList.size();
  }
  
  public int getMaximumLength()
  {
    return 5;
  }
}
