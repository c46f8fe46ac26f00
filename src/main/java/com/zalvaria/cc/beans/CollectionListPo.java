package com.zalvaria.cc.beans;

import java.io.Serializable;

/**
 * 收藏列表接口（memberCollectionList）的返回：状态与一页收藏。
 */
public class CollectionListPo implements Serializable {
	private String status;
	private MyCollectionData data = new MyCollectionData();

	public String getStatus() {
		return status;
	}

	public MyCollectionData getData() {
		return data;
	}
}
