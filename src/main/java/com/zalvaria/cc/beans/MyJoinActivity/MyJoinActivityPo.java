/*
 * Serializable wrapper that pairs a status string with a MyJoinActivityData body.
 */
package com.zalvaria.cc.beans.MyJoinActivity;

import java.io.Serializable;

/**
 * 根据个人ID查询参加的活动数据 分装类
 */
public class MyJoinActivityPo implements Serializable {

	private String status;
	/**
	 * Created eagerly, so getData returns non-null until setData is passed null.
	 */
	private MyJoinActivityData data = new MyJoinActivityData();

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public MyJoinActivityData getData() {
		return data;
	}

	public void setData(MyJoinActivityData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ActivityPo [status=" + status + ", data=" + data + "]";
	}

}
