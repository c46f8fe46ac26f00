package com.zalvaria.cc.beans;

import java.io.Serializable;

/**
 * “谁看过我 / 我看过谁”接口的返回：status 与一页记录 data。
 */
public class WhoLookTaOrMeDataListPo implements Serializable {
	private String status;
	private WhoLookTaOrMeDataList data;

	public String getStatus() {
		return status;
	}

	public WhoLookTaOrMeDataList getData() {
		return data;
	}
}
