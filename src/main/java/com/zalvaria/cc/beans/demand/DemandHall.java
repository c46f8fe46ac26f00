/*
 * Flat record of one DemandHall entry made entirely of String fields with bean-style accessors.
 * DemandData gathers these into its demandList, and toString renders the entry in name='value'
 * form for logging.
 */
package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

public class DemandHall implements Serializable{

	/**
	 * All fields are Strings with no defaults, so each reads null until set, and no parsing or
	 * validation takes place here; a value such as age or reward reaches callers exactly as it was
	 * stored.
	 */
	private String id;
	private String title;
	private String num_demands;
	private String num_invited;
	private String reward;
	private String intro;
	/**
	 * Declared apart from lat_baidu with addtime between them; each has its own accessor pair, and
	 * nothing keeps the two in step.
	 */
	private String lng_baidu;
	/**
	 * Flag-like fields such as is_heterosexual and is_fixed are plain Strings too, so a caller
	 * compares text rather than testing a boolean, and any value at all, including an empty
	 * string, is accepted.
	 */
	private String is_heterosexual;
	private String addtime;
	private String lat_baidu;
	private String status;
	private String is_fixed;
	private String date_time;
	private String expire_in;
	private String place;
	private String member_id;
	private String nickname;
	private String age;
	private String face_m;
	private String face_s;
	private String cityName;
	private String zoneNmame;
	private String oneself;
	private String price;
	private String sex;
	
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
	 * Accessor names follow the field names exactly, underscores included (getNum_demands,
	 * getFace_m), so a property-based mapper sees names such as num_demands.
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
	public String getIs_heterosexual() {
		return is_heterosexual;
	}
	public void setIs_heterosexual(String is_heterosexual) {
		this.is_heterosexual = is_heterosexual;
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
	public String getIs_fixed() {
		return is_fixed;
	}
	public void setIs_fixed(String is_fixed) {
		this.is_fixed = is_fixed;
	}
	public String getDate_time() {
		return date_time;
	}
	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}
	public String getExpire_in() {
		return expire_in;
	}
	public void setExpire_in(String expire_in) {
		this.expire_in = expire_in;
	}
	public String getPlace() {
		return place;
	}
	public void setPlace(String place) {
		this.place = place;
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
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getZoneNmame() {
		return zoneNmame;
	}
	public void setZoneNmame(String zoneNmame) {
		this.zoneNmame = zoneNmame;
	}
	public String getOneself() {
		return oneself;
	}
	public void setOneself(String oneself) {
		this.oneself = oneself;
	}

	/**
	 * price is text like the rest; a value such as "9.90" is kept character for character, so
	 * formatting and trailing zeros survive.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSex() {
		return sex;
	}

	@Override
	public String toString() {
		// Each value is wrapped in single quotes, so an id of "12" prints as id='12' and an unset
		// field as id='null'.
		return "DemandHall{" +
				"id='" + id + '\'' +
				", title='" + title + '\'' +
				", num_demands='" + num_demands + '\'' +
				", num_invited='" + num_invited + '\'' +
				", reward='" + reward + '\'' +
				", intro='" + intro + '\'' +
				", lng_baidu='" + lng_baidu + '\'' +
				", is_heterosexual='" + is_heterosexual + '\'' +
				", addtime='" + addtime + '\'' +
				", lat_baidu='" + lat_baidu + '\'' +
				", status='" + status + '\'' +
				", is_fixed='" + is_fixed + '\'' +
				", date_time='" + date_time + '\'' +
				", expire_in='" + expire_in + '\'' +
				", place='" + place + '\'' +
				", member_id='" + member_id + '\'' +
				", nickname='" + nickname + '\'' +
				", age='" + age + '\'' +
				", face_m='" + face_m + '\'' +
				", face_s='" + face_s + '\'' +
				", cityName='" + cityName + '\'' +
				", zoneNmame='" + zoneNmame + '\'' +
				'}';
	}
}
