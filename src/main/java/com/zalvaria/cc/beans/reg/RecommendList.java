package com.zalvaria.cc.beans.reg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐会员列表接口（regrecommedlist）的返回：推荐的会员与明星会员。
 */
public class RecommendList implements Serializable {
	private String status;
	private List<Recommend> data = new ArrayList<Recommend>();
	private List<HomeStar> homeStar = new ArrayList<HomeStar>();

	public String getStatus() {
		return status;
	}

	public List<Recommend> getData() {
		return data;
	}

	public List<HomeStar> getHomeStar() {
		return homeStar;
	}
}
