package com.zalvaria.cc.beans.like;

import java.io.Serializable;

/**
 * 标签选择列表里的一项擅长的技能：名称和选中状态（type 为 "1" 表示选中）。
 */
public class SkillPo implements Serializable {
	private String name;
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
