package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 我发布的一个需求。
 */
public class MyDemandList implements Serializable {
	private String id;
	private String title;
	private String intro;
	private String reward;
	private String status;
	private String num_demands;
	private String num_invited;
	private String addtime;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getIntro() {
		return intro;
	}

	public String getReward() {
		return reward;
	}

	public String getStatus() {
		return status;
	}

	public String getNum_demands() {
		return num_demands;
	}

	public String getNum_invited() {
		return num_invited;
	}

	public String getAddtime() {
		return addtime;
	}
}
