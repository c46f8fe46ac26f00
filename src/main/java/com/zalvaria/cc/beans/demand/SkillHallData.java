/*
 * Holds a pmax string and a list of SkillsHall entries, printed together by toString.
 */
package com.zalvaria.cc.beans.demand;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SkillHallData implements Serializable{

	private String pmax;
	/**
	 * Empty by default; getList hands out this same list, so adding to the returned list changes
	 * this object.
	 */
	private List<SkillsHall> list = new  ArrayList<SkillsHall>();
	
	public String getPmax() {
		return pmax;
	}
	public void setPmax(String pmax) {
		this.pmax = pmax;
	}
	public List<SkillsHall> getList() {
		return list;
	}
	public void setList(List<SkillsHall> list) {
		this.list = list;
	}
	@Override
	public String toString() {
		return "SkillHallData [pmax=" + pmax + ", list=" + list + "]";
	}
	
	
}
