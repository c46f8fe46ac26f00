package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 一个技能邀约的详情（MySkillOrderInfo）。
 */
public class MySkillOrderInfo implements Serializable {
	private String status;
	private String msg;
	private MySkillOrderInfoData data = new MySkillOrderInfoData();

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public MySkillOrderInfoData getData() {
		return data;
	}
}
