package com.zalvaria.cc.beans.account;

import java.io.Serializable;

/**
 * 下单的回答（neworder、vipneworder、moneyneworder）：status 为 "0" 时 msg 是订单号（out_trade_no）。
 */
public class AliPayOrder implements Serializable {

	private String status;
	private String msg;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}
}
