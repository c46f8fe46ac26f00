package com.zalvaria.cc.beans.account;

import java.io.Serializable;

/**
 * 一个金币充值套餐（odataList datatype=rate）：金币数与价格。
 */
public class PayInfo implements Serializable {

	private String score;
	private String money;

	public String getScore() {
		return score;
	}

	public String getMoney() {
		return money;
	}
}
