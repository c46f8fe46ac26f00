package com.zalvaria.cc.beans.UserIndfo;

import java.io.Serializable;

/**
 * 会员发布的一条需求（demand 的 list 元素）。
 */
public class demandList implements Serializable {
	private String id;
	private String member_id;
	private String title;
	private String intro;
	private String reward;
	private String addtime;
	private String expire_in;
	private String nickname;
	private String sex;
	private String face_s;
	private String date_time;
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

	public String getReward() {
		return reward;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getExpire_in() {
		return expire_in;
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

	public String getDate_time() {
		return date_time;
	}

	public String getOneself() {
		return oneself;
	}
}
