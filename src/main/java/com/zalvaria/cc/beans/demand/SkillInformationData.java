package com.zalvaria.cc.beans.demand;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个技能的详情：技能本身、发布会员的资料和它收到的评价 review。
 */
public class SkillInformationData implements Serializable {
	private String id;
	private String member_id;
	private String skill_cate_id;
	private String pid;
	private String title;
	private String price;
	private String unit;
	private String about_time;
	private String intro;
	private String remark;
	private String resource;
	private String province;
	private String provinceName;
	private String city;
	private String cityName;
	private String zone;
	private String zoneNmame;
	private String addtime;
	private String evaluation;
	private String num_success;
	private String nickname;
	private String age;
	private String sex;
	private String face_s;
	private String company;
	private String job;
	private List<ReviewData> review = new ArrayList<ReviewData>();

	public String getId() {
		return id;
	}

	public String getMember_id() {
		return member_id;
	}

	public String getSkill_cate_id() {
		return skill_cate_id;
	}

	public String getPid() {
		return pid;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getUnit() {
		return unit;
	}

	public String getAbout_time() {
		return about_time;
	}

	public String getIntro() {
		return intro;
	}

	public String getRemark() {
		return remark;
	}

	public String getResource() {
		return resource;
	}

	public String getProvince() {
		return province;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCity() {
		return city;
	}

	public String getCityName() {
		return cityName;
	}

	public String getZone() {
		return zone;
	}

	public String getZoneNmame() {
		return zoneNmame;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getEvaluation() {
		return evaluation;
	}

	public String getNum_success() {
		return num_success;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAge() {
		return age;
	}

	public String getSex() {
		return sex;
	}

	public String getFace_s() {
		return face_s;
	}

	public String getCompany() {
		return company;
	}

	public String getJob() {
		return job;
	}

	public List<ReviewData> getReview() {
		return review;
	}
}
