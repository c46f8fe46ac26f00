/*
 * Pairs a title with a list of entries; the list starts empty and is shared by reference through
 * its getter and setter, while title starts null.
 */
package com.zalvaria.cc.beans.Emotional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FigureData implements Serializable{
	private List<FigureList> list = new ArrayList<FigureList>();
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	public List<FigureList> getList() {
		return list;
	}

	public void setList(List<FigureList> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "FigureData{" +
				"list=" + list +
				", title='" + title + '\'' +
				'}';
	}
}
