/*
 * Serializable holder that pairs a page-count string with a list of mySkillOrder_List entries
 * through plain getters and setters. The list starts empty, so getList returns null only after
 * setList(null).
 */
package com.zalvaria.cc.beans.demand;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class mySkillOrder_ListData implements Serializable {
	private String pageMax;
	private List<mySkillOrder_List> list = new ArrayList<mySkillOrder_List>();

	public String getPageMax() {
		return pageMax;
	}

	public void setPageMax(String pageMax) {
		this.pageMax = pageMax;
	}

	public List<mySkillOrder_List> getList() {
		return list;
	}

	public void setList(List<mySkillOrder_List> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "mySkillOrder_ListData{" +
				"pageMax='" + pageMax + '\'' +
				", list=" + list +
				'}';
	}
}
