package com.zalvaria.cc.beans.Emotional;

import java.io.Serializable;

/**
 * 情感学院首页的幸福团成员：编号和小头像
 */
public class FelicityList implements Serializable {
	private String id;
	private String image_s;

	public String getId() {
		return id;
	}

	public String getImage_s() {
		return image_s;
	}
}
