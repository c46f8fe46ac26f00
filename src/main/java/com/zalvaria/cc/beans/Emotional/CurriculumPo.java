package com.zalvaria.cc.beans.Emotional;

import java.io.Serializable;

/**
 * 课程详情的返回：状态和课程
 */
public class CurriculumPo implements Serializable {
	private String status;
	private CurriculumData data = new CurriculumData();

	public String getStatus() {
		return status;
	}

	public CurriculumData getData() {
		return data;
	}
}
