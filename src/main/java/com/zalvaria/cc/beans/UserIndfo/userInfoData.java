package com.zalvaria.cc.beans.UserIndfo;

import java.io.Serializable;

/**
 * 会员资料接口（memberinfo）的返回：status 与会员资料 data。
 */
public class userInfoData implements Serializable {
	private String status;
	private userInfoDataPo data;

	public String getStatus() {
		return status;
	}

	public userInfoDataPo getData() {
		return data;
	}
}
