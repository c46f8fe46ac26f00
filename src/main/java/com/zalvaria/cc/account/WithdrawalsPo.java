package com.zalvaria.cc.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 已绑定的提现账号（bindAccountList）。
 */
public class WithdrawalsPo implements Serializable {

	private List<Account> data = new ArrayList<Account>();

	public List<Account> getData() {
		return data;
	}

	/**
	 * 一个提现账号：id、类型（支付宝/微信支付/银行卡）、账号。
	 */
	public static class Account implements Serializable {

		private String id;
		private String funds_type;
		private String funds_account;

		public String getId() {
			return id;
		}

		public String getFunds_type() {
			return funds_type;
		}

		public String getFunds_account() {
			return funds_account;
		}
	}
}
