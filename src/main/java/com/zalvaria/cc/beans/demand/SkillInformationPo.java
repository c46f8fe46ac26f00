package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 技能详情接口（releaseSkillInfo）的返回：status 与技能详情 data。
 */
public class SkillInformationPo implements Serializable {
	private String status;
	private SkillInformationData data = new SkillInformationData();

	public String getStatus() {
		return status;
	}

	public SkillInformationData getData() {
		return data;
	}
}
