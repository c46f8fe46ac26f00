package com.zalvaria.cc.beans.account;

import java.io.Serializable;

/**
 * 一个 VIP 套餐（vippricelist）：天数、价格、折合每天的价格。
 */
public class OpenVipList implements Serializable {

	private String days;
	private String price;
	private String day_price;

	public String getDays() {
		return days;
	}

	public String getPrice() {
		return price;
	}

	public String getDay_price() {
		return day_price;
	}
}
