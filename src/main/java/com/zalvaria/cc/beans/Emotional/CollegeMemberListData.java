package com.zalvaria.cc.beans.Emotional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一页才俊或佳丽，和总页数 max
 */
public class CollegeMemberListData implements Serializable {
	private List<CollegeMemberList> list = new ArrayList<CollegeMemberList>();
	private int max;

	public List<CollegeMemberList> getList() {
		return list;
	}

	public void setList(List<CollegeMemberList> list) {
		this.list = list;
	}

	public int getMax() {
		return max;
	}
}
