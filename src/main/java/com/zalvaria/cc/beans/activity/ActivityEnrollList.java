package com.zalvaria.cc.beans.activity;

import java.io.Serializable;

/**
 * 活动详情（showactivity）的一位报名者
 */
public class ActivityEnrollList implements Serializable {

	private String member_id;
	private String sex;
	private String face_s;

	public String getMember_id() {
		return member_id;
	}

	public String getSex() {
		return sex;
	}

	public String getFace_s() {
		return face_s;
	}

}
