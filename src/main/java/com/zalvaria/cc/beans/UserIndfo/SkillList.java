/*
 * Wraps one page of skillList entries from the home beans package together with a pageMax string;
 * the list starts empty and is handed out and replaced by reference.
 */
package com.zalvaria.cc.beans.UserIndfo;

import com.zalvaria.cc.beans.home.skillList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SkillList implements Serializable {
	/**
	 * pageMax is stored as text and never parsed here, so paging logic must convert it.
	 */
	private String pageMax;
	private List<skillList> list = new ArrayList<skillList>();

	public String getPageMax() {
		return pageMax;
	}
	public void setPageMax(String pageMax) {
		this.pageMax = pageMax;
	}


	public List<skillList> getList() {
		return list;
	}


	public void setList(List<skillList> list) {
		this.list = list;
	}


	@Override
	public String toString() {
		return "SkillList{" +
				"pageMax='" + pageMax + '\'' +
				", list=" + list +
				'}';
	}

}
