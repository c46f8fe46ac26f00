/*
 * Serializable wrapper that pairs a status string with an AcrtivityMoreData body, which in turn
 * holds the activity record and its enrollment list.
 */
package com.zalvaria.cc.beans.activity;

import java.io.Serializable;

public class Activity_Data_More implements Serializable {

	private String status;
	/**
	 * Created eagerly, so getData returns non-null unless setData is given null.
	 */
	private AcrtivityMoreData data = new AcrtivityMoreData();

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public AcrtivityMoreData getData() {
		return data;
	}

	public void setData(AcrtivityMoreData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "Activity_Data_More [status=" + status + ", data=" + data + "]";
	}

}
