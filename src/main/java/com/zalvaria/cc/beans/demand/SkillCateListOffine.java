package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 一个技能分类：编号、名称和颜色（文字色与底色，各 6 位十六进制，中间隔一个字符，如 "333333|ffe5e0"）。
 */
public class SkillCateListOffine implements Serializable {
	private String id;
	private String title;
	private String color;
	private String pic;
	private String sort;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getColor() {
		return color;
	}

	public String getPic() {
		return pic;
	}

	public String getSort() {
		return sort;
	}
}
