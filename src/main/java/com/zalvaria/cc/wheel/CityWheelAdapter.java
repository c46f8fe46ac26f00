/*
 * Shows the entries of a CityList's data list as wheel items. Each entry is cast to DataList and
 * shown by its getProName value.
 */
package com.zalvaria.cc.wheel;

import com.zalvaria.cc.beans.CityList;
import com.zalvaria.cc.beans.DataList;

public class CityWheelAdapter implements WheelAdapter {
	private CityList strContents;

	public CityWheelAdapter(CityList strContents) {
		this.strContents = strContents;
	}

	public CityList getStrContents() {
		return strContents;
	}
	public void setStrContents(CityList strContents) {
		this.strContents = strContents;
	}
	public String getItem(int index) {
		// With three entries, indexes 0 to 2 return names, while -1 or 3 return null.
		if (index >= 0 && index < getItemsCount()) {
			return ((DataList) strContents.getData().get(index)).getProName();
		}
		return null;
	}
	public int getItemsCount() {
		return strContents.getData().size();
	}
	/**
	 * Fixed at 5, whatever the item texts are.
	 */
	public int getMaximumLength() {
		return 5;
	}
}
