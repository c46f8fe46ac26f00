/*
 * Carries five string fields for one admirer record, all null until set, with plain accessors that
 * store and return values unchanged.
 */
package com.zalvaria.cc.beans.UserIndfo;

import java.io.Serializable;

public class Admirers implements Serializable{
	private String girl_id;
	private String member_id;
	/**
	 * intimacy is kept as a String, so any numeric ordering or arithmetic must parse it first.
	 */
	private String intimacy;
	private String nickname;
	private String face_s;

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

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getFace_s() {
		return face_s;
	}

	public void setFace_s(String face_s) {
		this.face_s = face_s;
	}

	@Override
	public String toString() {
		// Each field is wrapped in single quotes, so a null value prints as 'null' and an empty
		// one as ''.
		return "Admirers{" +
				"girl_id='" + girl_id + '\'' +
				", member_id='" + member_id + '\'' +
				", intimacy='" + intimacy + '\'' +
				", nickname='" + nickname + '\'' +
				", face_s='" + face_s + '\'' +
				'}';
	}
}
