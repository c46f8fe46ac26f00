/*
 * Serializable pair of a status string and a msg list of Dynatic entries.
 */
package com.zalvaria.cc.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DynaticList implements Serializable {
	private String status;
	/**
	 * Starts empty, so getMsg returns non-null until setMsg is passed null.
	 */
	private List<Dynatic> msg = new ArrayList<Dynatic>();

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Dynatic> getMsg() {
		return msg;
	}

	public void setMsg(List<Dynatic> msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		return "DynaticList [status=" + status + ", msg=" + msg + "]";
	}

}
