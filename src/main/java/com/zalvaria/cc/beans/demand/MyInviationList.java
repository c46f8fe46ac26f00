/*
 * Flat record of one MyInviationList entry: String fields, each with a getter and setter, and a
 * toString that prints them unquoted in name=value form.
 */
package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

public class MyInviationList implements Serializable{

	/**
	 * is_selected and is_success are plain Strings, so their values are compared as text; any
	 * string, including an empty one, is accepted, and every field here reads null until set.
	 */
	private String is_selected;
	private String is_success;
	/**
	 * From id onward the fields share names with DemandHall, so a value can be carried across by
	 * matching accessor names, e.g. getTitle to setTitle.
	 */
	private String id;
	private String title;
	private String num_demands;
	private String num_invited;
	private String reward;
	private String intro;
	private String lng_baidu;
	private String addtime;
	private String lat_baidu;
	private String status;
	private String member_id;
	private String nickname;
	private String age;
	private String face_m;
	private String face_s;
	private String cityName;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getIs_selected() {
		return is_selected;
	}
	public void setIs_selected(String is_selected) {
		this.is_selected = is_selected;
	}
	public String getIs_success() {
		return is_success;
	}
	public void setIs_success(String is_success) {
		this.is_success = is_success;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * Counts such as num_demands and num_invited are Strings, so "3" stays text, and comparing two
	 * of them as strings orders "10" before "9".
	 */
	public String getNum_demands() {
		return num_demands;
	}
	public void setNum_demands(String num_demands) {
		this.num_demands = num_demands;
	}
	public String getNum_invited() {
		return num_invited;
	}
	public void setNum_invited(String num_invited) {
		this.num_invited = num_invited;
	}
	public String getReward() {
		return reward;
	}
	public void setReward(String reward) {
		this.reward = reward;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getLng_baidu() {
		return lng_baidu;
	}
	public void setLng_baidu(String lng_baidu) {
		this.lng_baidu = lng_baidu;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getLat_baidu() {
		return lat_baidu;
	}
	public void setLat_baidu(String lat_baidu) {
		this.lat_baidu = lat_baidu;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getFace_m() {
		return face_m;
	}
	public void setFace_m(String face_m) {
		this.face_m = face_m;
	}
	public String getFace_s() {
		return face_s;
	}
	public void setFace_s(String face_s) {
		this.face_s = face_s;
	}
	@Override
	public String toString() {
		// Values are printed without quotes, so a null field and the text null both show as e.g.
		// age=null; the output starts with is_selected and is_success.
		return "MyInviationList [is_selected=" + is_selected + ", is_success=" + is_success + ", id=" + id
				+ ", title=" + title + ", num_demands=" + num_demands + ", num_invited=" + num_invited + ", reward="
				+ reward + ", intro=" + intro + ", lng_baidu=" + lng_baidu + ", addtime=" + addtime + ", lat_baidu="
				+ lat_baidu + ", status=" + status + ", member_id=" + member_id + ", nickname=" + nickname + ", age="
				+ age + ", face_m=" + face_m + ", face_s=" + face_s + "]";
	}
	
	
}
