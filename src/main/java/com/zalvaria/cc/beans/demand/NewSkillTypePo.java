package com.zalvaria.cc.beans.demand;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 技能类别接口（NewSkillLists）的返回。
 */
public class NewSkillTypePo implements Serializable {
	private String status;
	private List<NewSkillTyeData> data = new ArrayList<NewSkillTyeData>();

	public String getStatus() {
		return status;
	}

	public List<NewSkillTyeData> getData() {
		return data;
	}
}
