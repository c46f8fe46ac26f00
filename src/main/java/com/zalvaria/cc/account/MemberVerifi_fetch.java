package com.zalvaria.cc.account;

import java.io.Serializable;

/**
 * 提现资料的审核状态（memberVerifi）："0" 审核中，"1" 已通过。
 */
public class MemberVerifi_fetch implements Serializable {

	private String status;

	public String getStatus() {
		return status;
	}
}
