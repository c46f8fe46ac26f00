package com.zalvaria.cc.home;

import java.io.Serializable;

/**
 * 首页推荐接口（firstRecommend）的返回：状态与首页数据。
 */
public class NewHomeListDataPo implements Serializable {
	private String status;
	private NewHomeListData data = new NewHomeListData();

	public String getStatus() {
		return status;
	}

	public NewHomeListData getData() {
		return data;
	}
}
