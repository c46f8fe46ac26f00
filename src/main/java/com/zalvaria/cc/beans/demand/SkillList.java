/*
 * Wraps a single list of SkillListPo entries.
 */
package com.zalvaria.cc.beans.demand;

import java.util.ArrayList;
import java.util.List;

public class SkillList {

	
	/**
	 * Package-private and empty by default; setSkillList stores the given list itself.
	 */
	List<SkillListPo> skillList = new ArrayList<SkillListPo>();

	public List<SkillListPo> getSkillList() {
		return skillList;
	}

	public void setSkillList(List<SkillListPo> skillList) {
		this.skillList = skillList;
	}

	@Override
	public String toString() {
		return "SkillList [skillList=" + skillList + "]";
	}
	
	
}
