package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 技能类别列表（NewSkillListPo）的一项。
 */
public class NewSkillList implements Serializable {
	private String id;
	private String title;
	private String pic;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPic() {
		return pic;
	}
}
