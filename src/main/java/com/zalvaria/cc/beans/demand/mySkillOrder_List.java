package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 技能订单列表（mySkillOrder_ListData）的一项：技能和对方，约见时间（未定时为 null），订单状态和未读标记。
 */
public class mySkillOrder_List implements Serializable {
	private String id;
	private String title;
	private String nickname;
	private String face_s;
	private String price;
	private String date_start;
	private String status;
	private String new_status;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getNickname() {
		return nickname;
	}

	public String getFace_s() {
		return face_s;
	}

	public String getPrice() {
		return price;
	}

	public String getDate_start() {
		return date_start;
	}

	public String getStatus() {
		return status;
	}

	public String getNew_status() {
		return new_status;
	}

}
