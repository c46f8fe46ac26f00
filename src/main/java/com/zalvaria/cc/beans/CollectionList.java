/*
 * Serializable page of MyCollection entries with a pmax string kept alongside; toString prints
 * both.
 */
package com.zalvaria.cc.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectionList implements Serializable{
	/**
	 * Starts as an empty list, so getList returns non-null unless setList is given null.
	 */
	private List<MyCollection> list=new ArrayList<MyCollection>();
	private String pmax;
	public List<MyCollection> getList() {
		return list;
	}
	public void setList(List<MyCollection> list) {
		this.list = list;
	}
	public String getPmax() {
		return pmax;
	}
	public void setPmax(String pmax) {
		this.pmax = pmax;
	}
	@Override
	public String toString() {
		return "CollectionList{" +
				"list=" + list +
				", pmax='" + pmax + '\'' +
				'}';
	}
}
