package com.zalvaria.cc.beans.Ranking;

import java.io.Serializable;

/**
 * 排行榜接口（rankcate）的返回：status 与七个榜单 data。
 */
public class RankingList implements Serializable {
	private String status;
	private DataList data = new DataList();

	public String getStatus() {
		return status;
	}

	public DataList getData() {
		return data;
	}
}
