package com.zalvaria.cc.beans.activity;

import java.io.Serializable;

/**
 * 活动列表（activitylist）的返回
 */
public class ActivityPo implements Serializable {

	private ActivityData data = new ActivityData();

	public ActivityData getData() {
		return data;
	}

}
