package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 技能邀约列表（mySkillOrderData）的一项。
 */
public class mySkillOrderlist implements Serializable {
	private String id;
	private String title;
	private String price;
	private String unit;
	private String addtime;
	private String age;
	private String nickname;
	private String face_s;
	private String status;
	private String is_success;
	private String date_start;

	public String getId() {
		return id;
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

	public String getAddtime() {
		return addtime;
	}

	public String getAge() {
		return age;
	}

	public String getNickname() {
		return nickname;
	}

	public String getFace_s() {
		return face_s;
	}

	public String getStatus() {
		return status;
	}

	public String getIs_success() {
		return is_success;
	}

	public String getDate_start() {
		return date_start;
	}

}
