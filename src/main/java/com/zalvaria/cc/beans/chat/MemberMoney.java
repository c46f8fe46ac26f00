/*
 * Groups five string-valued amounts for a member, each with its own getter and setter, and prints
 * all five in toString.
 */
package com.zalvaria.cc.beans.chat;

import java.io.Serializable;

public class MemberMoney implements Serializable{

	/**
	 * Every amount here is a String, so no arithmetic, rounding or range check happens in this
	 * class; callers parse the values and must handle null, which each field holds until set.
	 */
	private String charm; //魅力值
	private String withdraw;//可提现
	private String amount;//总收入
	private String rate_percent;//收益率
	private String money_cash;//现金

	public String getMoney_cash() {
		return money_cash;
	}
	public void setMoney_cash(String money_cash) {
		this.money_cash = money_cash;
	}
	public String getCharm() {
		return charm;
	}
	public void setCharm(String charm) {
		this.charm = charm;
	}
	public String getWithdraw() {
		return withdraw;
	}
	public void setWithdraw(String withdraw) {
		this.withdraw = withdraw;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getRate_percent() {
		return rate_percent;
	}
	public void setRate_percent(String rate_percent) {
		this.rate_percent = rate_percent;
	}
	@Override
	public String toString() {
		// Values are printed unquoted, so a null field and the text null look the same, e.g.
		// charm=null.
		return "MemberMoney [charm=" + charm + ", withdraw=" + withdraw + ", amount=" + amount + ", rate_percent="
				+ rate_percent + ", money_cash=" + money_cash + "]";
	}
	
	
}
