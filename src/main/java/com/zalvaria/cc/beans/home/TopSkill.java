package com.zalvaria.cc.beans.home;

import java.io.Serializable;

/**
 * 首页顶部轮播的一项技能：技能图片、标题和发布它的会员。
 */
public class TopSkill implements Serializable {
	private String pic;
	private String title;
	private String member_id;
	private String nickname;
	private String sex;
	private String city;

	public String getPic() {
		return pic;
	}

	public String getTitle() {
		return title;
	}

	public String getMember_id() {
		return member_id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSex() {
		return sex;
	}

	public String getCity() {
		return city;
	}
}
