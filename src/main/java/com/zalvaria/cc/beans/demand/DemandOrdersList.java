package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 需求订单列表（DemandOrderData）的一项：需求和对方，订单状态和未读标记。
 */
public class DemandOrdersList implements Serializable {
	private String id;
	private String title;
	private String nickname;
	private String face_s;
	private String reward;
	private String about_time;
	private String date_time;
	private String status;
	private String new_status;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getNickname() {
		return nickname;
	}

	public String getFace_s() {
		return face_s;
	}

	public String getReward() {
		return reward;
	}

	public String getAbout_time() {
		return about_time;
	}

	public String getDate_time() {
		return date_time;
	}

	public String getStatus() {
		return status;
	}

	public String getNew_status() {
		return new_status;
	}

}
