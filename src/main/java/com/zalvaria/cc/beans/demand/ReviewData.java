package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 技能收到的一条评价：评价人、分数、内容、时间、是否匿名。
 */
public class ReviewData implements Serializable {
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
