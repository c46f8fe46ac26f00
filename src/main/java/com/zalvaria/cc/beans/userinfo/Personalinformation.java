package com.zalvaria.cc.beans.userinfo;

import com.zalvaria.cc.beans.UserIndfo.Memgifts;
import com.zalvaria.cc.beans.UserIndfo.SkillList;
import com.zalvaria.cc.beans.UserIndfo.demand;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 会员资料（UserInfo 的 data）。
 */
public class Personalinformation implements Serializable {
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
	private String needVip;
	private String has_gift;
	private String amount;
	private String money;
	private String money_cash;
	private String rate_percent;
	private String salary;
	private String provid;
	private String provname;
	private String cityid;
	private String cityname;
	private String part;
	private String company;
	private String job;
	private String weixin;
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
	private String about_love;
	private String about_sex;
	private String emotional_text;
	private String mail_vow;
	private String make_vow;
	private String make_vow_text;
	private String lat_baidu;
	private String lng_baidu;
	private String logintime;
	private String collection_status;
	private List<publicPhotos> pubPhotos = new ArrayList<publicPhotos>();
	private List<PriPhotosWoman> priPhotos = new ArrayList<PriPhotosWoman>();
	private List<Memgifts> memgifts = new ArrayList<Memgifts>();
	private SkillList skillList;
	private demand demand;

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

	public String getBirthday() {
		return birthday;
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

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getBra() {
		return bra;
	}

	public void setBra(String bra) {
		this.bra = bra;
	}

	public String getBwh_bust() {
		return bwh_bust;
	}

	public void setBwh_bust(String bwh_bust) {
		this.bwh_bust = bwh_bust;
	}

	public String getBwh_waist() {
		return bwh_waist;
	}

	public void setBwh_waist(String bwh_waist) {
		this.bwh_waist = bwh_waist;
	}

	public String getBwh_hips() {
		return bwh_hips;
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

	public String getHeroic() {
		return heroic;
	}

	public void setHeroic(String heroic) {
		this.heroic = heroic;
	}

	public String getOneself() {
		return oneself;
	}

	public void setOneself(String oneself) {
		this.oneself = oneself;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getNeedVip() {
		return needVip;
	}

	public void setNeedVip(String needVip) {
		this.needVip = needVip;
	}

	public String getHas_gift() {
		return has_gift;
	}

	public void setHas_gift(String has_gift) {
		this.has_gift = has_gift;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getMoney_cash() {
		return money_cash;
	}

	public void setMoney_cash(String money_cash) {
		this.money_cash = money_cash;
	}

	public void setRate_percent(String rate_percent) {
		this.rate_percent = rate_percent;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getProvid() {
		return provid;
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

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getCityname() {
		return cityname;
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

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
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

	public String getSkill_want() {
		return skill_want;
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

	public String getVoice_heart() {
		return voice_heart;
	}

	public void setVoice_heart(String voice_heart) {
		this.voice_heart = voice_heart;
	}

	public String getVoice_time() {
		return voice_time;
	}

	public void setVoice_time(String voice_time) {
		this.voice_time = voice_time;
	}

	public String getTake_over() {
		return take_over;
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

	public String getIsMyself() {
		return isMyself;
	}

	public void setIsMyself(String isMyself) {
		this.isMyself = isMyself;
	}

	public void setDynamic_num(String dynamic_num) {
		this.dynamic_num = dynamic_num;
	}

	public String getAbout_love() {
		return about_love;
	}

	public void setAbout_love(String about_love) {
		this.about_love = about_love;
	}

	public String getAbout_sex() {
		return about_sex;
	}

	public void setAbout_sex(String about_sex) {
		this.about_sex = about_sex;
	}

	public void setEmotional_text(String emotional_text) {
		this.emotional_text = emotional_text;
	}

	public String getMail_vow() {
		return mail_vow;
	}

	public void setMail_vow(String mail_vow) {
		this.mail_vow = mail_vow;
	}

	public String getMake_vow() {
		return make_vow;
	}

	public void setMake_vow(String make_vow) {
		this.make_vow = make_vow;
	}

	public String getMake_vow_text() {
		return make_vow_text;
	}

	public void setMake_vow_text(String make_vow_text) {
		this.make_vow_text = make_vow_text;
	}

	public String getLat_baidu() {
		return lat_baidu;
	}

	public String getLng_baidu() {
		return lng_baidu;
	}

	public String getLogintime() {
		return logintime;
	}

	public String getCollection_status() {
		return collection_status;
	}

	public List<publicPhotos> getPubPhotos() {
		return pubPhotos;
	}

	public List<PriPhotosWoman> getPriPhotos() {
		return priPhotos;
	}

	public List<Memgifts> getMemgifts() {
		return memgifts;
	}

	public SkillList getSkillList() {
		return skillList;
	}

	public demand getDemand() {
		return demand;
	}
}
