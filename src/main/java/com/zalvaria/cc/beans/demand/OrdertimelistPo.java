package com.zalvaria.cc.beans.demand;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 技能邀约的约见时间地点列表接口（getordertimelist）的返回。
 */
public class OrdertimelistPo implements Serializable {
	private String status;
	private List<Ordertimelist> data = new ArrayList<Ordertimelist>();

	public String getStatus() {
		return status;
	}

	public List<Ordertimelist> getData() {
		return data;
	}
}
