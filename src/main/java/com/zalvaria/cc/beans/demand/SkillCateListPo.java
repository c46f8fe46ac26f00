package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 技能分类接口（SkillCateLists）的返回：线上、线下两组分类。
 */
public class SkillCateListPo implements Serializable {
	private String status;
	private SkillCateListData data = new SkillCateListData();

	public String getStatus() {
		return status;
	}

	public SkillCateListData getData() {
		return data;
	}
}
