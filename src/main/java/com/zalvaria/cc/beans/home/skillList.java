package com.zalvaria.cc.beans.home;

import java.io.Serializable;

/**
 * 会员发布的一项技能（列表元素）。
 */
public class skillList implements Serializable {
	private String id;
	private String member_id;
	private String title;
	private String intro;
	private String price;
	private String unit;
	private String evaluation;
	private String nickname;
	private String sex;
	private String face_s;
	private String oneself;

	public String getId() {
		return id;
	}

	public String getMember_id() {
		return member_id;
	}

	public String getTitle() {
		return title;
	}

	public String getIntro() {
		return intro;
	}

	public String getPrice() {
		return price;
	}

	public String getUnit() {
		return unit;
	}

	public String getEvaluation() {
		return evaluation;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSex() {
		return sex;
	}

	public String getFace_s() {
		return face_s;
	}

	public String getOneself() {
		return oneself;
	}
}
