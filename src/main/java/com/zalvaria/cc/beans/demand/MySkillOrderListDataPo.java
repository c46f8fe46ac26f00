/*
 * Wraps status and msg strings around one mySkillOrder_ListData object and prints all three.
 */
package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

public class MySkillOrderListDataPo implements Serializable{

	private String status;
	private String msg;

	/**
	 * Created eagerly with its no-argument constructor, so getData is non-null on a new instance
	 * until setData replaces it, possibly with null.
	 */
	private mySkillOrder_ListData data = new mySkillOrder_ListData ();

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public mySkillOrder_ListData getData() {
		return data;
	}

	public void setData(mySkillOrder_ListData data) {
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
		return "MySkillOrderListDataPo{" +
				"status='" + status + '\'' +
				", msg='" + msg + '\'' +
				", data=" + data +
				'}';
	}
}
