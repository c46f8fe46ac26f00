package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 技能邀约的一个约见时间（秒）与地点。
 */
public class Ordertimelist implements Serializable {
	private String id;
	private String date_start;
	private String place;

	public String getId() {
		return id;
	}

	public String getDate_start() {
		return date_start;
	}

	public String getPlace() {
		return place;
	}
}
