package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 技能类别列表（NewSkillListPo）里“全部”一项。
 */
public class DataaAll implements Serializable {
	private String title;
	private String pic;

	public String getTitle() {
		return title;
	}

	public String getPic() {
		return pic;
	}
}
