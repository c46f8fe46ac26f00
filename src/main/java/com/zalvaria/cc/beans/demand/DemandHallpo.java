/*
 * Wraps a status string, a msg string and one DemandData, which in turn holds the DemandHall list
 * and pageMax.
 */
package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

public class DemandHallpo implements Serializable{

	private  String status;
	/**
	 * Preset to an empty DemandData, so getData().getDemandList() yields an empty list on a new
	 * object.
	 */
	private DemandData data = new DemandData();
	private String msg;
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public DemandData getData() {
		return data;
	}
	public void setData(DemandData data) {
		this.data = data;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	@Override
	public String toString() {
		return "DemandHallpo [status=" + status + ", data=" + data + ", msg=" + msg + "]";
	}
	
	
	
}
