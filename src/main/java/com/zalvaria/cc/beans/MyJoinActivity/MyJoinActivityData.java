/*
 * Serializable body of a joined-activities response: a pageMax string and a list of
 * MyJoinActivityList entries. MyJoinActivityPo holds one of these as its data field.
 */
package com.zalvaria.cc.beans.MyJoinActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据个人ID查询参加的活动数据（Body） 信息
 */
public class MyJoinActivityData implements Serializable {

	private String pageMax;
	/**
	 * Starts empty, so getActivityList returns non-null unless setActivityList is given null.
	 */
	private List<MyJoinActivityList> activityList = new ArrayList<MyJoinActivityList>();

	@Override
	public String toString() {
		// The label reads ActivityData, the same as the other activity data classes, so log lines
		// cannot tell them apart by that prefix.
		return "ActivityData [pageMax=" + pageMax + ", activityList="
				+ activityList + "]";
	}

	public String getPageMax() {
		return pageMax;
	}

	public void setPageMax(String pageMax) {
		this.pageMax = pageMax;
	}

	public List<MyJoinActivityList> getActivityList() {
		return activityList;
	}

	public void setActivityList(List<MyJoinActivityList> activityList) {
		this.activityList = activityList;
	}

}
