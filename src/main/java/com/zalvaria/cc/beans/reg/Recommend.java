/*
 * Carries one recommended member's profile as eighteen String fields, each with a plain getter and
 * setter that neither validates nor converts. Every value is kept as text, including values that
 * look numeric such as age, height and the three bwh measurements, so any caller that needs a
 * number must parse it and handle bad input itself. Since the class implements Serializable and
 * holds only Strings, every field takes part in default serialization.
 */
package com.zalvaria.cc.beans.reg;

import java.io.Serializable;

/**
 * 推荐
 */
public class Recommend implements Serializable {

	private String id;

	private String phone;

	private String nickname;

	private String sex;

	private String level;

	/**
	 * level_name is stored beside level, but no code keeps the two consistent; each setter changes
	 * only its own field.
	 */
	private String level_name;

	/**
	 * The three face fields are separate strings, so setting one leaves the other two unchanged
	 * and possibly null.
	 */
	private String face_l;

	private String face_m;

	private String face_s;

	/**
	 * Birthday and age are both stored as given, and neither is derived from or checked against
	 * the other, so they can disagree.
	 */
	private String birthday;

	private String age;

	private String height;

	/**
	 * The bra and bwh fields are free text; a value such as an empty string is stored exactly as
	 * passed.
	 */
	private String bra;

	private String bwh_bust;

	private String bwh_waist;

	private String bwh_hips;

	/**
	 * Each photo field is a single String, so any set of photos has to be packed into one text
	 * value by whoever sets it and split apart by whoever reads it.
	 */
	private String public_photos;

	private String private_photos;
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
	public String getFace_l() {
		return face_l;
	}
	public void setFace_l(String face_l) {
		this.face_l = face_l;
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
	public String getPublic_photos() {
		return public_photos;
	}
	public void setPublic_photos(String public_photos) {
		this.public_photos = public_photos;
	}
	public String getPrivate_photos() {
		return private_photos;
	}
	public void setPrivate_photos(String private_photos) {
		this.private_photos = private_photos;
	}
	/**
	 * The printed label is Regrecommed rather than the class name, so log searches for these
	 * objects must use that text.
	 */
	@Override
	public String toString() {
		return "Regrecommed [id=" + id + ", phone=" + phone + ", nickname=" + nickname + ", sex=" + sex + ", level="
				+ level + ", level_name=" + level_name + ", face_l=" + face_l + ", face_m=" + face_m + ", face_s="
				+ face_s + ", birthday=" + birthday + ", age=" + age + ", height=" + height + ", bra=" + bra
				+ ", bwh_bust=" + bwh_bust + ", bwh_waist=" + bwh_waist + ", bwh_hips=" + bwh_hips + ", public_photos="
				+ public_photos + ", private_photos=" + private_photos + "]";
	}

}
