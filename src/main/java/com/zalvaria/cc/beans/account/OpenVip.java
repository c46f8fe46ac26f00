/*
 * Wraps a status string and a list of OpenVipList entries, with getters, setters and a toString
 * that prints both.
 */
package com.zalvaria.cc.beans.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OpenVip implements Serializable{
	
	private String status;
	/**
	 * Starts as an empty list, so getData never returns null unless setData is given null; getData
	 * hands out this same list, so callers may add to it.
	 */
	private List<OpenVipList> data = new ArrayList<OpenVipList>();
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public List<OpenVipList> getData() {
		return data;
	}
	public void setData(List<OpenVipList> data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "OpenVip [status=" + status + ", data=" + data + "]";
	}
	
	
	
}
