package com.zalvaria.cc.beans;

import java.io.Serializable;

/**
 * 我收藏的一位会员（收藏列表 memberCollectionList 的元素）。
 */
public class MyCollection implements Serializable {
	private String id;
	private String nickname;
	private String sex;
	private String age;
	private String height;
	private String face_s;
	private String level;
	private String level_name;
	private String popularity;
	private String private_photos;
	private String cityName;
	private String company;
	private String job;
	private String sum;

	public String getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSex() {
		return sex;
	}

	public String getAge() {
		return age;
	}

	public String getHeight() {
		return height;
	}

	public String getFace_s() {
		return face_s;
	}

	public String getLevel() {
		return level;
	}

	public String getLevel_name() {
		return level_name;
	}

	public String getPopularity() {
		return popularity;
	}

	public String getPrivate_photos() {
		return private_photos;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCompany() {
		return company;
	}

	public String getJob() {
		return job;
	}

	public String getSum() {
		return sum;
	}
}
