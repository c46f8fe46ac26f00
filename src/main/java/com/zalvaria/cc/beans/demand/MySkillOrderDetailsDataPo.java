package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * A skill order's details as the server returns them; adapter/SkillOrderMeAddress_DateListAdapter
 * lists the times and places chosen for it.
 */
public class MySkillOrderDetailsDataPo implements Serializable {

	private MySkillOrderDetailsData data = new MySkillOrderDetailsData();

	public MySkillOrderDetailsData getData() {
		return data;
	}
}
