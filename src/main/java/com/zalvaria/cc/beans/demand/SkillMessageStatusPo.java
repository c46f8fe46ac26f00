package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 订单的未读数（skillMessageStatus、demandMessageStatus）：进行中、待评价、已完成。
 */
public class SkillMessageStatusPo implements Serializable {
	private String status;
	private String msg;
	private skillMessageStatus data = new skillMessageStatus();

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public skillMessageStatus getData() {
		return data;
	}
}
