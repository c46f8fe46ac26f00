/*
 * Holds a list of Evalute entries and a pageMax string, printed together by toString.
 */
package com.zalvaria.cc.beans.demand;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EvaluteData implements Serializable{
	
	private List<Evalute> list = new ArrayList<Evalute>();
	/**
	 * Stays null until set; toString then shows pageMax='null', and with a value of 4 it shows
	 * pageMax='4'.
	 */
	private String pageMax;
	public List<Evalute> getList() {
		return list;
	}
	public void setList(List<Evalute> list) {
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
		return "EvaluteData{" +
				"list=" + list +
				", pageMax='" + pageMax + '\'' +
				'}';
	}
}
