/*
 * Serializable page of MyCollection entries plus pmax, which is held as a string. list starts as
 * an empty ArrayList. setList replaces that list outright instead of appending to it.
 */
package com.zalvaria.cc.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyCollectionData implements Serializable {

	private String pmax;
	private List<MyCollection> list = new ArrayList<MyCollection>();

	
	@Override
	public String toString() {
		return "MyCollectionData{" +
				"pmax='" + pmax + '\'' +
				", list=" + list +
				'}';
	}

	/**
	 * pmax stays null until it is set, so a caller that parses it must handle null.
	 */
	public String getPmax() {
		return pmax;
	}

	public void setPmax(String pmax) {
		this.pmax = pmax;
	}

	public List<MyCollection> getList() {
		return list;
	}

	public void setList(List<MyCollection> list) {
		this.list = list;
	}
}
