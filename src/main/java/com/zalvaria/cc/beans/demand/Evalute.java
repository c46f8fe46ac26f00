package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 一条技能评价。
 */
public class Evalute implements Serializable {
	private String nickname;
	private String face_s;
	private String score;
	private String intro;
	private String addtime;
	private String anonymous;

	public String getNickname() {
		return nickname;
	}

	public String getFace_s() {
		return face_s;
	}

	public String getScore() {
		return score;
	}

	public String getIntro() {
		return intro;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getAnonymous() {
		return anonymous;
	}
}
