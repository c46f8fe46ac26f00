package com.zalvaria.cc.beans.Emotional;

import java.io.Serializable;

/**
 * 学院成员（培训师或一对一的才俊、佳丽）详情的返回：状态和资料
 */
public class CollegeMemberInfo implements Serializable {
	private String status;
	private CollegeMemberInfoData data = new CollegeMemberInfoData();

	public String getStatus() {
		return status;
	}

	public CollegeMemberInfoData getData() {
		return data;
	}
}
