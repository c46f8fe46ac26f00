/*
 * Holds a pageMax string alongside a list of ArbitrationList entries and prints both.
 */
package com.zalvaria.cc.beans.demand;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArbitrationListData implements Serializable {
	
	private String pageMax;
	/**
	 * Starts empty, so iterating getList() on a new object runs zero times; setList(null) removes
	 * that guarantee.
	 */
	private List<ArbitrationList> list = new ArrayList<ArbitrationList>();
	public String getPageMax() {
		return pageMax;
	}
	public void setPageMax(String pageMax) {
		this.pageMax = pageMax;
	}
	public List<ArbitrationList> getList() {
		return list;
	}
	public void setList(List<ArbitrationList> list) {
		this.list = list;
	}
	@Override
	public String toString() {
		return "ArbitrationListData [pageMax=" + pageMax + ", list=" + list + "]";
	}

	
	
}
