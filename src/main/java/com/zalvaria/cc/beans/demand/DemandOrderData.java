/*
 * Holds a pageMax string and a list of DemandOrdersList entries.
 */
package com.zalvaria.cc.beans.demand;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DemandOrderData implements Serializable{

	private String pageMax;
	/**
	 * Empty list by default; setList stores the given list itself, so the caller and this object
	 * share it.
	 */
	private List<DemandOrdersList> list = new ArrayList<DemandOrdersList>();
	public String getPageMax() {
		return pageMax;
	}
	public void setPageMax(String pageMax) {
		this.pageMax = pageMax;
	}
	public List<DemandOrdersList> getList() {
		return list;
	}
	public void setList(List<DemandOrdersList> list) {
		this.list = list;
	}
	
	
}
