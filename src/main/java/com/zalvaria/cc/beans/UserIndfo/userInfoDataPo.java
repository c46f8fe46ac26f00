package com.zalvaria.cc.beans.UserIndfo;

import com.zalvaria.cc.beans.userinfo.DynamicWoman;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 会员资料（userInfoData 的 data）：基本资料、相册、仰慕者、收到的礼物、动态、技能与需求。
 */
public class userInfoDataPo implements Serializable {
	private String id;
	private String phone;
	private String nickname;
	private String sex;
	private String level;
	private String level_name;
	private String age;
	private String birthday;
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
	private String amount;
	private String money_cash;
	private String vip;
	private String getVipTime;
	private String needVip;
	private String oneself;
	private String provid;
	private String provname;
	private String cityid;
	private String cityname;
	private String zonename;
	private String part;
	private String company;
	private String job;
	private String weixin;
	private String dating;
	private String hobby;
	private String skill_has;
	private String skill_want;
	private String intro;
	private String about_love;
	private String about_status;
	private String video;
	private String take_over;
	private String isBlack;
	private String isMyself;
	private String chatStatus;
	private String collection_status;
	private String collection_sum;
	private String memgiftsCount;
	private String skillList_num;
	private String demand_num;
	private String killNumSuccess;
	private List<PubPhotos> pubPhotos = new ArrayList<PubPhotos>();
	private List<PriPhotos> priPhotos = new ArrayList<PriPhotos>();
	private List<Admirers> admirers = new ArrayList<Admirers>();
	private List<Memgifts> memgifts = new ArrayList<Memgifts>();
	private List<DynamicWoman> dynamic = new ArrayList<DynamicWoman>();
	private SkillList skillList;
	private demand demand;

	public String getId() {
		return id;
	}

	public String getPhone() {
		return phone;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSex() {
		return sex;
	}

	public String getLevel() {
		return level;
	}

	public String getLevel_name() {
		return level_name;
	}

	public String getAge() {
		return age;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getHeight() {
		return height;
	}

	public String getWeight() {
		return weight;
	}

	public String getBra() {
		return bra;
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

	public String getFace_l() {
		return face_l;
	}

	public String getFace_m() {
		return face_m;
	}

	public String getFace_s() {
		return face_s;
	}

	public String getPopularity() {
		return popularity;
	}

	public String getPriase() {
		return priase;
	}

	public String getCharm() {
		return charm;
	}

	public String getAmount() {
		return amount;
	}

	public String getMoney_cash() {
		return money_cash;
	}

	public String getVip() {
		return vip;
	}

	public String getGetVipTime() {
		return getVipTime;
	}

	public String getNeedVip() {
		return needVip;
	}

	public String getOneself() {
		return oneself;
	}

	public String getProvid() {
		return provid;
	}

	public String getProvname() {
		return provname;
	}

	public String getCityid() {
		return cityid;
	}

	public String getCityname() {
		return cityname;
	}

	public String getZonename() {
		return zonename;
	}

	public String getPart() {
		return part;
	}

	public String getCompany() {
		return company;
	}

	public String getJob() {
		return job;
	}

	public String getWeixin() {
		return weixin;
	}

	public String getDating() {
		return dating;
	}

	public String getHobby() {
		return hobby;
	}

	public String getSkill_has() {
		return skill_has;
	}

	public String getSkill_want() {
		return skill_want;
	}

	public String getIntro() {
		return intro;
	}

	public String getAbout_love() {
		return about_love;
	}

	public String getAbout_status() {
		return about_status;
	}

	public String getVideo() {
		return video;
	}

	public String getTake_over() {
		return take_over;
	}

	public String getIsBlack() {
		return isBlack;
	}

	public String getIsMyself() {
		return isMyself;
	}

	public String getChatStatus() {
		return chatStatus;
	}

	public String getCollection_status() {
		return collection_status;
	}

	public String getCollection_sum() {
		return collection_sum;
	}

	public String getMemgiftsCount() {
		return memgiftsCount;
	}

	public String getSkillList_num() {
		return skillList_num;
	}

	public String getDemand_num() {
		return demand_num;
	}

	public String getKillNumSuccess() {
		return killNumSuccess;
	}

	public List<PubPhotos> getPubPhotos() {
		return pubPhotos;
	}

	public List<PriPhotos> getPriPhotos() {
		return priPhotos;
	}

	public List<Admirers> getAdmirers() {
		return admirers;
	}

	public List<Memgifts> getMemgifts() {
		return memgifts;
	}

	public List<DynamicWoman> getDynamic() {
		return dynamic;
	}

	public SkillList getSkillList() {
		return skillList;
	}

	public demand getDemand() {
		return demand;
	}
}
