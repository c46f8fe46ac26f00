package com.zalvaria.cc.beans.Emotional;

import java.io.Serializable;

/**
 * 学院成员的资料。培训师有姓名、职务、介绍和内容；才俊、佳丽有年龄、身高、体重和择偶资料。
 */
public class CollegeMemberInfoData implements Serializable {
	private String name;
	private String job;
	private String introduce;
	private String content;
	private String image_l;
	private String age;
	private String height;
	private String weight;
	private String shengxiao;
	private String constellation;
	private String permanent;
	private String residence;
	private String education;
	private String marriage;
	private String occupation;
	private String asset;
	private String interest;
	private String requires;

	public String getName() {
		return name;
	}

	public String getJob() {
		return job;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getContent() {
		return content;
	}

	public String getImage_l() {
		return image_l;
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

	public String getShengxiao() {
		return shengxiao;
	}

	public String getConstellation() {
		return constellation;
	}

	public String getPermanent() {
		return permanent;
	}

	public String getResidence() {
		return residence;
	}

	public String getEducation() {
		return education;
	}

	public String getMarriage() {
		return marriage;
	}

	public String getOccupation() {
		return occupation;
	}

	public String getAsset() {
		return asset;
	}

	public String getInterest() {
		return interest;
	}

	public String getRequires() {
		return requires;
	}
}
