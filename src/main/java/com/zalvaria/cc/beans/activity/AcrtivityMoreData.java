/*
 * Serializable body that pairs one ActivityMore record with its list of ActivityEnrollList
 * entries; Activity_Data_More holds it as its data field.
 */
package com.zalvaria.cc.beans.activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AcrtivityMoreData implements Serializable {

	private ActivityMore activityInfo = new ActivityMore();// 活动基本信息
	/**
	 * Starts empty, so getEnrollList returns non-null unless setEnrollList is given null.
	 */
	private List<ActivityEnrollList> enrollList = new ArrayList<ActivityEnrollList>();// 活动报名列表

	public ActivityMore getActivityInfo() {
		return activityInfo;
	}

	public List<ActivityEnrollList> getEnrollList() {
		return enrollList;
	}

	public void setEnrollList(List<ActivityEnrollList> enrollList) {
		this.enrollList = enrollList;
	}

	public void setActivityInfo(ActivityMore activityInfo) {
		this.activityInfo = activityInfo;
	}

	@Override
	public String toString() {
		// Only activityInfo is printed, so logged output does not show any enrollment entries.
		return "AcrtivityMoreData [activityInfo=" + activityInfo + "]";
	}

}
