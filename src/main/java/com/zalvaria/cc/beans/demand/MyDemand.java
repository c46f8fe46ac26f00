/*
 * Holds a pageMax string and a list of MyDemandList entries.
 */
package com.zalvaria.cc.beans.demand;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyDemand implements Serializable{

	private String pageMax ;
	/**
	 * Package-private rather than private, so classes in this package can read or replace the list
	 * directly as well as through the accessors.
	 */
	List<MyDemandList> list = new ArrayList<MyDemandList>();

	public String getPageMax() {
		return pageMax;
	}
	public void setPageMax(String pageMax) {
		this.pageMax = pageMax;
	}
	public List<MyDemandList> getList() {
		return list;
	}
	public void setList(List<MyDemandList> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "MyDemand [list=" + list + "]";
	}
	
	
}
