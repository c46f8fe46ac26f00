package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 技能邀约详情（MySkillOrderInfo）的 data：邀约、技能、对方和约见时间。
 */
public class MySkillOrderInfoData implements Serializable {
	private String id;
	private String member_id;
	private String title;
	private String price;
	private String unit;
	private String nickname;
	private String age;
	private String face_s;
	private String date_start;
	private String date_end;
	private String place;
	private String status;
	private String about_time;
	private String intro;

	public String getId() {
		return id;
	}

	public String getMember_id() {
		return member_id;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getUnit() {
		return unit;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAge() {
		return age;
	}

	public String getFace_s() {
		return face_s;
	}

	public String getDate_start() {
		return date_start;
	}

	public String getDate_end() {
		return date_end;
	}

	public String getPlace() {
		return place;
	}

	public String getStatus() {
		return status;
	}

	public String getAbout_time() {
		return about_time;
	}

	public String getIntro() {
		return intro;
	}
}
