package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 我发布的技能列表接口（MyReleaseSkillList）的返回。
 */
public class MyKillsPo implements Serializable {
	private String status;
	private MyKillsData data = new MyKillsData();

	public String getStatus() {
		return status;
	}

	public MyKillsData getData() {
		return data;
	}
}
