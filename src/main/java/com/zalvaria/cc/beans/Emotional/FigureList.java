package com.zalvaria.cc.beans.Emotional;

import java.io.Serializable;

/**
 * 情感学院首页的一门形象课程：编号、标题、价格和课时
 */
public class FigureList implements Serializable {
	private String id;
	private String title;
	private String price;
	private String hour;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getHour() {
		return hour;
	}
}
