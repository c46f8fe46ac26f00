package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 需求订单的一页（meinvitedlist）。
 */
public class DemandOrderDataPo implements Serializable {
	private String status;
	private String msg;
	private DemandOrderData data = new DemandOrderData();

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public DemandOrderData getData() {
		return data;
	}
}
