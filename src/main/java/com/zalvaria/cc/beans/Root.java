/*
 * Serializable wrapper that pairs a status string with a search data object.
 */
package com.zalvaria.cc.beans;

import java.io.Serializable;

public class Root implements Serializable {
	private String status;
	/**
	 * Created eagerly, so getData returns non-null until setData is passed null.
	 */
	private search data = new search();

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public search getData() {
		return data;
	}

	public void setData(search data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "Root [status=" + status + ", data=" + data + "]";
	}

}
