package com.zalvaria.cc.beans.userinfoman;

import java.io.Serializable;

/**
 * 男会员发出的一个红包（memberinfo 的 envelope 元素）。
 */
public class EnvelopeMan implements Serializable {
	private String id;
	private String amount;

	public void setId(String id) {
		this.id = id;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
