/*
 * Pairs a status string with one MemberMoney object.
 */
package com.zalvaria.cc.beans.chat;

import java.io.Serializable;

public class MemberMoneyPo implements Serializable{
	private  String status;
	/**
	 * A fresh MemberMoney is created up front, so getData().getCharm() gives null rather than
	 * throwing on an unfilled object.
	 */
	private MemberMoney data = new MemberMoney();
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public MemberMoney getData() {
		return data;
	}
	public void setData(MemberMoney data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "MemberMoneyPo [status=" + status + ", data=" + data + "]";
	}
	
	
}
