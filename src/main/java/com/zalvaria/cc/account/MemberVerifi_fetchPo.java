/*
 * Holds a status string and a MemberVerifi_fetch payload, with getters, setters and a toString for
 * logging.
 */
package com.zalvaria.cc.account;

import java.io.Serializable;

public class MemberVerifi_fetchPo implements Serializable{  
	
	private String status;
	
	/**
	 * Starts as an empty instance, so getData on a new object returns non-null until setData(null)
	 * is called.
	 */
	private MemberVerifi_fetch data = new MemberVerifi_fetch();

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public MemberVerifi_fetch getData() {
		return data;
	}

	@Override
	public String toString() {
		return "MemberVerifi_fetchPo [status=" + status + ", data=" + data
				+ "]";
	}

	public void setData(MemberVerifi_fetch data) {
		this.data = data;
	}
	
	
}
