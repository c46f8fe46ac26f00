/*
 * Holds a list of DemandHall entries and a pageMax string; DemandHallpo keeps one of these as its
 * data.
 */
package com.zalvaria.cc.beans.demand;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DemandData  implements Serializable{

	/**
	 * Initialized empty, so callers reading getDemandList() need no null check until a setter
	 * passes null.
	 */
	private List<DemandHall> demandList = new ArrayList<DemandHall>();
	private String pageMax;
	public List<DemandHall> getDemandList() {
		return demandList;
	}
	public void setDemandList(List<DemandHall> demandList) {
		this.demandList = demandList;
	}
	public String getPageMax() {
		return pageMax;
	}
	public void setPageMax(String pageMax) {
		this.pageMax = pageMax;
	}
	@Override
	public String toString() {
		return "DemandData [demandList=" + demandList + ", pageMax=" + pageMax + "]";
	}
	
	
}
