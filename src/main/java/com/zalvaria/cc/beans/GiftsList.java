/*
 * Serializable wrapper pairing a status string with one Gift. data starts as a new Gift, so
 * getData returns non-null until setData is given null.
 */
package com.zalvaria.cc.beans;

import java.io.Serializable;

public class GiftsList implements Serializable {
	private String status;
	
	private Gift data = new Gift();



	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Gift getData() {
		return data;
	}

	public void setData(Gift data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "GiftsList [status=" + status + ", data=" + data + "]";
	}

	
	
	
	

}
