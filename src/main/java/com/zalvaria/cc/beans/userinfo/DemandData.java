/*
 * Pairs one page of DemandHall entries with a pageMax value kept as text, for paged results.
 */
package com.zalvaria.cc.beans.userinfo;

import com.zalvaria.cc.beans.demand.DemandHall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DemandData implements Serializable {

	/**
	 * The list starts as an empty ArrayList, so getList returns non-null until setList is called
	 * with null.
	 */
	private List<DemandHall> list = new ArrayList<DemandHall>();
	/**
	 * pageMax is a String, so page arithmetic needs parsing first.
	 */
	private String pageMax;

	public List<DemandHall> getList() {
		return list;
	}

	public void setList(List<DemandHall> list) {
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
		return "DemandData [list=" + list + ", pageMax=" + pageMax + "]";
	}

}
