package com.zalvaria.cc.beans.Emotional;

import java.io.Serializable;

/**
 * 情感学院首页的返回：状态和各栏目（课程、专家、幸福团）
 */
public class EmotionCoursePo implements Serializable {
	private String status;
	private EmotionCourseData data = new EmotionCourseData();

	public String getStatus() {
		return status;
	}

	public EmotionCourseData getData() {
		return data;
	}
}
