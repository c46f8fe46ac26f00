package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 技能大厅的一个技能与发布它的会员。
 */
public class SkillsHall implements Serializable {
	private String id;
	private String member_id;
	private String title;
	private String intro;
	private String nickname;
	private String sex;
	private String face_s;
	private String evaluation;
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

	public String getNickname() {
		return nickname;
	}

	public String getSex() {
		return sex;
	}

	public String getFace_s() {
		return face_s;
	}

	public String getEvaluation() {
		return evaluation;
	}

	public String getOneself() {
		return oneself;
	}
}
