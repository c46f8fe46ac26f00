package com.zalvaria.cc.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表接口（citylist）的返回：省份列表。
 */
public class CityList implements Serializable {
	private String status;
	private List<DataList> data = new ArrayList<DataList>();

	public String getStatus() {
		return status;
	}

	public List<DataList> getData() {
		return data;
	}
}
