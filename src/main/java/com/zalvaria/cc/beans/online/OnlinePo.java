/*
 * Serializable response wrapper that pairs a status string with a list of OnlineData records. The
 * list starts empty and setData stores the caller's list directly.
 */
package com.zalvaria.cc.beans.online;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//状态
public class OnlinePo implements Serializable {
	private String status;
	private List<OnlineData> data = new ArrayList<OnlineData>();

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<OnlineData> getData() {
		return data;
	}

	public void setData(List<OnlineData> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "OnlinePo{" +
				"status='" + status + '\'' +
				", data=" + data +
				'}';
	}
}
