package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 我应邀的需求列表接口（meinvitedlist）的返回。
 */
public class MyInviationPo implements Serializable {
	private String status;
	private MyInviationData data = new MyInviationData();

	public String getStatus() {
		return status;
	}

	public MyInviationData getData() {
		return data;
	}
}
