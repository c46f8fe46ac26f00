package com.zalvaria.cc.beans.Emotional;

import java.io.Serializable;

/**
 * 一门课程的详情：标题、价格、课时和内容（HTML）
 */
public class CurriculumData implements Serializable {
	private String title;
	private String price;
	private String hour;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getHour() {
		return hour;
	}

	public String getContent() {
		return content;
	}
}
