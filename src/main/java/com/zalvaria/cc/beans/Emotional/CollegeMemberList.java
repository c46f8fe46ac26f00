package com.zalvaria.cc.beans.Emotional;

import java.io.Serializable;

/**
 * 列表中的一位才俊或佳丽：编号、姓名、小照片、年龄、身高和体重
 */
public class CollegeMemberList implements Serializable {
	private String id;
	private String name;
	private String image_s;
	private String age;
	private String height;
	private String weight;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImage_s() {
		return image_s;
	}

	public String getAge() {
		return age;
	}

	public String getHeight() {
		return height;
	}

	public String getWeight() {
		return weight;
	}
}
