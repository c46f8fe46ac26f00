/*
 * Holds the same nine String fields as Admirers, with the same plain getters and setters: a record
 * id, girl_id, member_id, an intimacy value, phone, nickname and three face variants. It shares no
 * type with Admirers, so converting between the two means copying each field by hand.
 */
package com.zalvaria.cc.beans.userinfo;

import java.io.Serializable;

/**
 * 仰慕者
 */
public class AdmirersWoamn implements Serializable {

	private String id;

	private String girl_id;

	private String member_id;

	/**
	 * intimacy is stored as text, so any numeric use of it must parse it first and handle a null
	 * or non-numeric value.
	 */
	private String intimacy;

	private String phone;

	private String nickname;

	/**
	 * The face fields are set separately, so a record can hold one variant while the others stay
	 * null.
	 */
	private String face_l;

	private String face_m;

	private String face_s;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGirl_id() {
		return girl_id;
	}

	public void setGirl_id(String girl_id) {
		this.girl_id = girl_id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getIntimacy() {
		return intimacy;
	}

	public void setIntimacy(String intimacy) {
		this.intimacy = intimacy;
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

	/**
	 * Prints all nine fields in declaration order under the label AdmirersWoamn, matching the
	 * class name.
	 */
	@Override
	public String toString() {
		return "AdmirersWoamn [id=" + id + ", girl_id=" + girl_id + ", member_id=" + member_id + ", intimacy="
				+ intimacy + ", phone=" + phone + ", nickname=" + nickname + ", face_l=" + face_l + ", face_m=" + face_m
				+ ", face_s=" + face_s + "]";
	}

}
