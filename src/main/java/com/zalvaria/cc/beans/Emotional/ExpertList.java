package com.zalvaria.cc.beans.Emotional;

import java.io.Serializable;

/**
 * 情感学院首页的情感专家（管家团）：编号和小头像
 */
public class ExpertList implements Serializable {
	private String id;
	private String image_s;

	public String getId() {
		return id;
	}

	public String getImage_s() {
		return image_s;
	}
}
