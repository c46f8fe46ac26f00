/*
 * Serializable wrapper that pairs a status string with a MyLaunchedActivityData body.
 */
package com.zalvaria.cc.beans.MyLaunchedActivity;

import java.io.Serializable;

/**
 * 根据个人ID查询发布的活动数据 分装类
 */
public class MyLaunchedActivityPo implements Serializable {

	private String status;
	/**
	 * Created eagerly, so getData returns non-null until setData is passed null.
	 */
	private MyLaunchedActivityData data = new MyLaunchedActivityData();

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public MyLaunchedActivityData getData() {
		return data;
	}

	public void setData(MyLaunchedActivityData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// The label reads ActivityPo, the same as the joined-activity wrapper.
		return "ActivityPo [status=" + status + ", data=" + data + "]";
	}

}
