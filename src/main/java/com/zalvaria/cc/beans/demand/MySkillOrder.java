package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 技能邀约的一页（mySkillOrderList）。
 */
public class MySkillOrder implements Serializable {
	private String status;
	private String msg;
	private mySkillOrderData data = new mySkillOrderData();

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public mySkillOrderData getData() {
		return data;
	}
}
