package com.zalvaria.cc.beans;

import java.io.Serializable;

/**
 * 区县：编号与名称（城市 City 的 districtList 的一项）。
 */
public class DistrictList implements Serializable {
	private String districtId;
	private String districtName;

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}
}
