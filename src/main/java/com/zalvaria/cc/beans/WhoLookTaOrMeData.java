package com.zalvaria.cc.beans;

import java.io.Serializable;

/**
 * 一条访问记录：来访（或被访）会员的资料与访问时间。
 */
public class WhoLookTaOrMeData implements Serializable {
	private String id;
	private String nickname;
	private String sex;
	private String age;
	private String height;
	private String face_s;
	private String level;
	private String level_name;
	private String popularity;
	private String vip;
	private String addtime;

	public String getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSex() {
		return sex;
	}

	public String getAge() {
		return age;
	}

	public String getHeight() {
		return height;
	}

	public String getFace_s() {
		return face_s;
	}

	public String getLevel() {
		return level;
	}

	public String getLevel_name() {
		return level_name;
	}

	public String getPopularity() {
		return popularity;
	}

	public String getVip() {
		return vip;
	}

	public String getAddtime() {
		return addtime;
	}
}
