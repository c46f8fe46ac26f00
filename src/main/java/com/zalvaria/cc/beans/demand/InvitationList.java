package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 应邀某个需求的一位会员：会员资料、所在城市区县、应邀时写的介绍 skill、是否被选中。
 */
public class InvitationList implements Serializable {
	private String id;
	private String member_id;
	private String nickname;
	private String age;
	private String sex;
	private String face_s;
	private String cityName;
	private String zoneNmame;
	private String skill;
	private String is_selected;
	/** 仲裁时是否选了此人：1 选了，0 没选（只在 app 里设） */
	private int type;

	public String getId() {
		return id;
	}

	public String getMember_id() {
		return member_id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAge() {
		return age;
	}

	public String getSex() {
		return sex;
	}

	public String getFace_s() {
		return face_s;
	}

	public String getCityName() {
		return cityName;
	}

	public String getZoneNmame() {
		return zoneNmame;
	}

	public String getSkill() {
		return skill;
	}

	public String getIs_selected() {
		return is_selected;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
