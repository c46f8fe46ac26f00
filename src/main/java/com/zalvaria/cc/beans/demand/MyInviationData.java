/*
 * Holds a list of MyInviationList entries and a pageMax string, printing both.
 */
package com.zalvaria.cc.beans.demand;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyInviationData implements Serializable{
	
	/**
	 * Starts empty; setList keeps the caller's list, so later changes the caller makes to it show
	 * up here.
	 */
	private List<MyInviationList> list = new ArrayList<MyInviationList>();
	private String pageMax;
	public List<MyInviationList> getList() {
		return list;
	}
	public void setList(List<MyInviationList> list) {
		this.list = list;
	}
	public String getPageMax() {
		return pageMax;
	}
	public void setPageMax(String pageMax) {
		this.pageMax = pageMax;
	}
	@Override
	public String toString() {
		return "MyInviationData [list=" + list + ", pageMax=" + pageMax + "]";
	}
	
	
	
}
