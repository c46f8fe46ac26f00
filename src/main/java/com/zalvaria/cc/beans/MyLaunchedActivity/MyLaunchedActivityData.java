/*
 * Serializable body of a launched-activities response: a pageMax string and a list of
 * MyLaunchedActivityList entries. MyLaunchedActivityPo holds one of these as its data field.
 */
package com.zalvaria.cc.beans.MyLaunchedActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据个人ID查询发布的活动数据（Body） 信息
 */
public class MyLaunchedActivityData implements Serializable {

	private String pageMax;
	/**
	 * Starts empty, so getActivityList returns non-null unless setActivityList is given null.
	 */
	private List<MyLaunchedActivityList> activityList = new ArrayList<MyLaunchedActivityList>();

	@Override
	public String toString() {
		// The label reads ActivityData, not this class's name, matching the other activity data
		// classes.
		return "ActivityData [pageMax=" + pageMax + ", activityList="
				+ activityList + "]";
	}

	public String getPageMax() {
		return pageMax;
	}

	public void setPageMax(String pageMax) {
		this.pageMax = pageMax;
	}

	public List<MyLaunchedActivityList> getActivityList() {
		return activityList;
	}

	public void setActivityList(List<MyLaunchedActivityList> activityList) {
		this.activityList = activityList;
	}

}
