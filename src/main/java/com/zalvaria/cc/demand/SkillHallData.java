/*
 * Serializable holder for a list of SkillsHall items and a pmax string. The list starts as an
 * empty ArrayList, so getList returns non-null unless setList is given null.
 */
package com.zalvaria.cc.demand;

import com.zalvaria.cc.beans.demand.SkillsHall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SkillHallData implements Serializable {
	private String pmax;
	private List<SkillsHall> list = new ArrayList<SkillsHall>();

	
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
