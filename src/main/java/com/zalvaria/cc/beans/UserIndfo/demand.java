/*
 * Pairs a pageMax string with a list of demandList entries; the list starts empty, while pageMax
 * stays null until set.
 */
package com.zalvaria.cc.beans.UserIndfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class demand implements Serializable {
	private String pageMax;
	/**
	 * The getter returns this live list, so appending to it alters this object.
	 */
	private List<demandList> list = new ArrayList<demandList>();

	public String getPageMax() {
		return pageMax;
	}
	public void setPageMax(String pageMax) {
		this.pageMax = pageMax;
	}


	public List<demandList> getList() {
		return list;
	}


	public void setList(List<demandList> list) {
		this.list = list;
	}


	@Override
	public String toString() {
		return "demand{" +
				"pageMax='" + pageMax + '\'' +
				", list=" + list +
				'}';
	}

}
