package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 一个技能类别：编号、名称和技能介绍的模板 templet。
 */
public class NewSkillTyeData implements Serializable {
	private String id;
	private String title;
	private String templet;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTemplet() {
		return templet;
	}
}
