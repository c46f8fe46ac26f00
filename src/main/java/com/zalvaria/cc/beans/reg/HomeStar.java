package com.zalvaria.cc.beans.reg;

import java.io.Serializable;

/**
 * 首页明星会员（推荐列表的 homeStar）中的一位。
 */
public class HomeStar implements Serializable {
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
