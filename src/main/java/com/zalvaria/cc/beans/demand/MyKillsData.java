/*
 * Holds a pageMax string and a list of MyKillsList entries.
 */
package com.zalvaria.cc.beans.demand;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyKillsData implements Serializable{

	private String pageMax ;
	/**
	 * Package-private, so code in this package can reach the list without the accessors; it starts
	 * empty and is never copied on get or set.
	 */
	List<MyKillsList> list = new ArrayList<MyKillsList>();
	public String getPageMax() {
		return pageMax;
	}
	public void setPageMax(String pageMax) {
		this.pageMax = pageMax;
	}
	public List<MyKillsList> getList() {
		return list;
	}
	public void setList(List<MyKillsList> list) {
		this.list = list;
	}
	@Override
	public String toString() {
		return "MyKillsData [list=" + list + "]";
	}
	
	
	
}
