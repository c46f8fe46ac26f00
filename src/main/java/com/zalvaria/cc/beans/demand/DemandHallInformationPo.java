package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 需求详情接口（demandinfo）的返回：status 与需求详情 data。
 */
public class DemandHallInformationPo implements Serializable {
	private String status;
	private DemandHallInformationData data = new DemandHallInformationData();

	public String getStatus() {
		return status;
	}

	public DemandHallInformationData getData() {
		return data;
	}
}
