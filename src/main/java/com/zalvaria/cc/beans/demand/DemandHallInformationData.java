package com.zalvaria.cc.beans.demand;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个需求的详情：需求本身、发布会员的资料和应邀的会员 invitationList。
 */
public class DemandHallInformationData implements Serializable {
	private String id;
	private String member_id;
	private String title;
	private String intro;
	private String reward;
	private String place;
	private String date_time;
	private String expire_in;
	private String about_time;
	private String is_fixed;
	private String status;
	private String num_demands;
	private String num_invited;
	private String num_selected;
	private String cityName;
	private String zoneName;
	private String nickname;
	private String age;
	private String sex;
	private String face_s;
	private String company;
	private String job;
	private List<InvitationList> invitationList = new ArrayList<InvitationList>();

	public String getId() {
		return id;
	}

	public String getMember_id() {
		return member_id;
	}

	public String getTitle() {
		return title;
	}

	public String getIntro() {
		return intro;
	}

	public String getReward() {
		return reward;
	}

	public String getPlace() {
		return place;
	}

	public String getDate_time() {
		return date_time;
	}

	public String getExpire_in() {
		return expire_in;
	}

	public String getAbout_time() {
		return about_time;
	}

	public String getIs_fixed() {
		return is_fixed;
	}

	public String getStatus() {
		return status;
	}

	public String getNum_demands() {
		return num_demands;
	}

	public String getNum_invited() {
		return num_invited;
	}

	public String getNum_selected() {
		return num_selected;
	}

	public String getCityName() {
		return cityName;
	}

	public String getZoneName() {
		return zoneName;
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

	public List<InvitationList> getInvitationList() {
		return invitationList;
	}
}
