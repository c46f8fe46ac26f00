/*
 * Pairs a status string with one PayInfoData object and prints both in toString.
 */
package com.zalvaria.cc.beans.account;

import java.io.Serializable;

public class Pay implements Serializable{
	
	private String  status;
	/**
	 * Preset to a fresh PayInfoData, so getData().getRate() works on a new object without any
	 * setter call.
	 */
	private PayInfoData data= new PayInfoData();
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public PayInfoData getData() {
		return data;
	}
	public void setData(PayInfoData data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "Pay [status=" + status + ", data=" + data + "]";
	}
	
	

	
}
