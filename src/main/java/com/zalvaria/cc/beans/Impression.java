package com.zalvaria.cc.beans;

import java.io.Serializable;

/**
 * 印象标签库里的一个标签；type 是选择状态（"0" 未选，"8" 本次选中，"10" 已标记过）。
 */
public class Impression implements Serializable {
	private String id;
	private String title;
	private String color;
	private String type;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getColor() {
		return color;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
