package com.zalvaria.cc.beans;

import java.io.Serializable;

public class City implements Serializable {
	private String cityId;
	private String cityName;

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}
}
