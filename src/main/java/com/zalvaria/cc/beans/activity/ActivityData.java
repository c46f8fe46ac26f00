/*
 * Serializable body holding a pageMax string and a list of ActivityList entries.
 */
package com.zalvaria.cc.beans.activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据ID获取对应活动信息
 */
public class ActivityData implements Serializable {

	private String pageMax;
	/**
	 * Starts empty, so getActivityList returns non-null until setActivityList is passed null.
	 */
	private List<ActivityList> activityList = new ArrayList<ActivityList>();

	@Override
	public String toString() {
		return "ActivityData [pageMax=" + pageMax + ", activityList="
				+ activityList + "]";
	}

	public String getPageMax() {
		return pageMax;
	}

	public void setPageMax(String pageMax) {
		this.pageMax = pageMax;
	}

	public List<ActivityList> getActivityList() {
		return activityList;
	}

	public void setActivityList(List<ActivityList> activityList) {
		this.activityList = activityList;
	}

}
