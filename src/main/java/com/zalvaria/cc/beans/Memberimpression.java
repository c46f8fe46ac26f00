package com.zalvaria.cc.beans;

import java.io.Serializable;

/**
 * 会员收到的一个印象：名称、颜色与被标记的次数。
 */
public class Memberimpression implements Serializable {
	private String title;
	private String color;
	private String frequency;

	public String getTitle() {
		return title;
	}

	public String getColor() {
		return color;
	}

	public String getFrequency() {
		return frequency;
	}
}
