/*
 * Wraps msg and status strings around one MeInvitedInfoData object.
 */
package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

public class MeInvitedInfoDataPo implements Serializable{

	private String msg;
	private String status;
	/**
	 * Built eagerly, so getData never returns null on a new instance; setData can replace it, and
	 * a null passed there is stored as-is and printed as data=null by toString.
	 */
	private MeInvitedInfoData data = new MeInvitedInfoData();
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}

	public MeInvitedInfoData getData() {
		return data;
	}
	public void setData(MeInvitedInfoData data) {
		this.data = data;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "MeInvitedInfoDataPo{" +
				"msg='" + msg + '\'' +
				", status='" + status + '\'' +
				", data=" + data +
				'}';
	}
}
