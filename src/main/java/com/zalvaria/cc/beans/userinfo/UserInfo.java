/*
 * Wraps a status string together with a Personalinformation payload, and is Serializable.
 */
package com.zalvaria.cc.beans.userinfo;

import java.io.Serializable;

public class UserInfo implements Serializable {

	private String status;
	/**
	 * data starts as a fresh Personalinformation, so getData returns non-null unless setData(null)
	 * is called.
	 */
	private Personalinformation data = new Personalinformation();

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Personalinformation getData() {
		return data;
	}

	public void setData(Personalinformation data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "UserInfo [status=" + status + ", data=" + data + "]";
	}

}
