package com.zalvaria.cc.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class City implements Serializable {
	private String cityId;
	private String cityName;
	private String pinYin;
	private List<DistrictList> districtList = new ArrayList<DistrictList>();

	public City() {
	}

	public City(String cityId, String cityName, String pinYin) {
		this.cityId = cityId;
		this.cityName = cityName;
		this.pinYin = pinYin;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getPinYin() {
		return pinYin;
	}

	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}

	public List<DistrictList> getDistrictList() {
		return districtList;
	}
}
