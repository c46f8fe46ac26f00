/*
 * Holds a page of MyBuySkillData entries as a list plus a pageMax string; MyBuySkillDataPo carries
 * one as its data.
 */
package com.zalvaria.cc.beans.demand;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyBuySkillDataData  implements Serializable{

	/**
	 * The diamond form infers MyBuySkillData; the list starts empty and getList returns this same
	 * instance.
	 */
	private List<MyBuySkillData> list = new ArrayList<>();
	private String pageMax;

	public List<MyBuySkillData> getList() {
		return list;
	}

	public void setList(List<MyBuySkillData> list) {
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
		return "MyBuySkillDataData{" +
				"list=" + list +
				", pageMax='" + pageMax + '\'' +
				'}';
	}
}
