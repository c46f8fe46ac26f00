package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 我买到的一个技能。
 */
public class MyBuySkillData implements Serializable {
	private String title;
	private String price;
	private String about_time;
	private String status;

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getAbout_time() {
		return about_time;
	}

	public String getStatus() {
		return status;
	}
}
