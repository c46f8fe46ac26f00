/*
 * Wraps a status string and a list of HistoryChatList entries, the same shape as the other
 * status-plus-data holders.
 */
package com.zalvaria.cc.beans.chat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HistoryChat  implements Serializable{

	private String status;
	/**
	 * Never null on a new object; getData returns the live list, and setData replaces it by
	 * reference.
	 */
	private List<HistoryChatList> data = new ArrayList<HistoryChatList>();
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public List<HistoryChatList> getData() {
		return data;
	}
	public void setData(List<HistoryChatList> data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "HistoryChat [status=" + status + ", data=" + data + "]";
	}
	
	
}
