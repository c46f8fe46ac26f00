package com.zalvaria.cc.beans.account;

import java.io.Serializable;

/**
 * 一条交易明细（tradeRecord）：名称、时间（秒）、金额（支出带 "-"）。
 */
public class TradeRecord implements Serializable {

	private String type_name;
	private String addtime;
	private String money;

	public String getType_name() {
		return type_name;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getMoney() {
		return money;
	}
}
