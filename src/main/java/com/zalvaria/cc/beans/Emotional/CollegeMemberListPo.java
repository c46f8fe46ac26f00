package com.zalvaria.cc.beans.Emotional;

import java.io.Serializable;

/**
 * 才俊、佳丽列表的返回。status 是数字：0 成功，9 没有数据。
 */
public class CollegeMemberListPo implements Serializable {
	private int status;
	private CollegeMemberListData data = new CollegeMemberListData();

	public int getStatus() {
		return status;
	}

	public CollegeMemberListData getData() {
		return data;
	}
}
