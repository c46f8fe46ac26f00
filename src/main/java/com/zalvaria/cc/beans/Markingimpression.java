package com.zalvaria.cc.beans;

import java.io.Serializable;

/**
 * 我给某会员标记过的印象（markingimpression）：印象编号以逗号分隔。
 */
public class Markingimpression implements Serializable {
	private String status;
	private String data;

	public String getStatus() {
		return status;
	}

	public String getData() {
		return data;
	}
}
