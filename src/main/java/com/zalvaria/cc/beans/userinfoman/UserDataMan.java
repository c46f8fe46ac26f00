package com.zalvaria.cc.beans.userinfoman;

import java.io.Serializable;

/**
 * 男会员资料：个人主页从 memberinfo 的 data 逐项取出。
 */
public class UserDataMan implements Serializable {
	private String id;
	private String phone;
	private String nickname;
	private String sex;
	private String level;
	private String level_name;
	private String birthday;
	private String age;
	private String height;
	private String weight;
	private String bra;
	private String bwh_bust;
	private String bwh_waist;
	private String bwh_hips;
	private String constellation;
	private String face_l;
	private String face_m;
	private String face_s;
	private String popularity;
	private String priase;
	private String charm;
	private String heroic;
	private String oneself;
	private String vip;
	private String has_gift;
	private String amount;
	private String rate_percent;
	private String money;
	private String salary;
	private String provid;
	private String provname;
	private String cityid;
	private String cityname;
	private String part;
	private String dating;
	private String hobby;
	private String skill_has;
	private String skill_want;
	private String intro;
	private String voice_heart;
	private String voice_time;
	private String take_over;
	private String isBlack;
	private String isYixinFriend;
	private String isMyself;
	private String dynamic_num;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLevel_name() {
		return level_name;
	}

	public void setLevel_name(String level_name) {
		this.level_name = level_name;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setBra(String bra) {
		this.bra = bra;
	}

	public void setBwh_bust(String bwh_bust) {
		this.bwh_bust = bwh_bust;
	}

	public void setBwh_waist(String bwh_waist) {
		this.bwh_waist = bwh_waist;
	}

	public void setBwh_hips(String bwh_hips) {
		this.bwh_hips = bwh_hips;
	}

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public String getFace_l() {
		return face_l;
	}

	public void setFace_l(String face_l) {
		this.face_l = face_l;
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

	public void setPopularity(String popularity) {
		this.popularity = popularity;
	}

	public void setPriase(String priase) {
		this.priase = priase;
	}

	public String getCharm() {
		return charm;
	}

	public void setCharm(String charm) {
		this.charm = charm;
	}

	public void setHeroic(String heroic) {
		this.heroic = heroic;
	}

	public void setOneself(String oneself) {
		this.oneself = oneself;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setHas_gift(String has_gift) {
		this.has_gift = has_gift;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setRate_percent(String rate_percent) {
		this.rate_percent = rate_percent;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public void setProvid(String provid) {
		this.provid = provid;
	}

	public String getProvname() {
		return provname;
	}

	public void setProvname(String provname) {
		this.provname = provname;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getPart() {
		return part;
	}

	public void setPart(String part) {
		this.part = part;
	}

	public String getDating() {
		return dating;
	}

	public void setDating(String dating) {
		this.dating = dating;
	}

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public String getSkill_has() {
		return skill_has;
	}

	public void setSkill_has(String skill_has) {
		this.skill_has = skill_has;
	}

	public void setSkill_want(String skill_want) {
		this.skill_want = skill_want;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setVoice_heart(String voice_heart) {
		this.voice_heart = voice_heart;
	}

	public void setVoice_time(String voice_time) {
		this.voice_time = voice_time;
	}

	public void setTake_over(String take_over) {
		this.take_over = take_over;
	}

	public void setIsBlack(String isBlack) {
		this.isBlack = isBlack;
	}

	public void setIsYixinFriend(String isYixinFriend) {
		this.isYixinFriend = isYixinFriend;
	}

	public void setIsMyself(String isMyself) {
		this.isMyself = isMyself;
	}

	public void setDynamic_num(String dynamic_num) {
		this.dynamic_num = dynamic_num;
	}
}
