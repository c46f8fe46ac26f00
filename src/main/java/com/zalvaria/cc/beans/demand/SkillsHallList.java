package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 技能大厅接口（SkillInvitationList）的返回：status 与一页技能 data。
 */
public class SkillsHallList implements Serializable {
	private String status;
	private SkillHallData data = new SkillHallData();

	public String getStatus() {
		return status;
	}

	public SkillHallData getData() {
		return data;
	}
}
