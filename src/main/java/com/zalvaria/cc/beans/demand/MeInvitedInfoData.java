package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 应邀详情（MeInvitedInfoDataPo）的 data：需求、发布人和我的应邀状态。
 */
public class MeInvitedInfoData implements Serializable {
	private String member_id;
	private String order_number;
	private String addtime;
	private String title;
	private String nickname;
	private String face_s;
	private String reward;
	private String about_time;
	private String date_time;
	private String place;
	private String status;

	public String getMember_id() {
		return member_id;
	}

	public String getOrder_number() {
		return order_number;
	}

	public String getAddtime() {
		return addtime;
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

	public String getPlace() {
		return place;
	}

	public String getStatus() {
		return status;
	}

}
