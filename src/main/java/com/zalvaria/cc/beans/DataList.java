package com.zalvaria.cc.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 省份：编号、名称和它的城市列表。
 */
public class DataList implements Serializable {
	private String proId;
	private String proName;
	private List<City> cityList = new ArrayList<City>();

	public String getProId() {
		return proId;
	}

	public void setProId(String proId) {
		this.proId = proId;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public List<City> getCityList() {
		return cityList;
	}
}
