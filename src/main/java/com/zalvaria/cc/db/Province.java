package com.zalvaria.cc.db;

import java.io.Serializable;

/**
 * One row of the province table that DbService reads and writes.
 */
public class Province implements Serializable {
	private String provinceId;
	private String provinceName;
	private String pinYin;

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getPinYin() {
		return pinYin;
	}

	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}
}
