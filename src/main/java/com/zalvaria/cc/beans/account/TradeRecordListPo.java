package com.zalvaria.cc.beans.account;

import java.io.Serializable;

/**
 * 交易明细一页的回答（tradeRecord）。
 */
public class TradeRecordListPo implements Serializable {

	private String status;
	private TradeRecordList data = new TradeRecordList();

	public String getStatus() {
		return status;
	}

	public TradeRecordList getData() {
		return data;
	}
}
