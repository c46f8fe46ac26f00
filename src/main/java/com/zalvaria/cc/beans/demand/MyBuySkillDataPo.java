/*
 * Wraps status and success strings around one MyBuySkillDataData, giving getData().getList() a
 * non-null list on a new object.
 */
package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

public class MyBuySkillDataPo implements Serializable{

	private String status;
	/**
	 * success is a separate String from status; nothing here ties the two together, so each must
	 * be read and set on its own.
	 */
	private String success;
	private MyBuySkillDataData data = new MyBuySkillDataData();

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public MyBuySkillDataData getData() {
		return data;
	}

	public void setData(MyBuySkillDataData data) {
		this.data = data;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	@Override
	public String toString() {
		return "MyBuySkillDataPo{" +
				"status='" + status + '\'' +
				", success='" + success + '\'' +
				", data=" + data +
				'}';
	}
}
