package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 我发布的一个技能。
 */
public class MyKillsList implements Serializable {
	private String id;
	private String title;
	private String price;
	private String about_time;
	private String status;
	private String nickname;
	private String unit;

	public String getId() {
		return id;
	}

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

	public String getNickname() {
		return nickname;
	}

	public String getUnit() {
		return unit;
	}
}
