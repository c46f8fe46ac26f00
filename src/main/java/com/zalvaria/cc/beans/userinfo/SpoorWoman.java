/*
 * Serializable bean holding one face_s string; it has the same shape as Spoor but is a separate
 * type.
 */
package com.zalvaria.cc.beans.userinfo;

import java.io.Serializable;

/**
 * 足迹
 */
public class SpoorWoman implements Serializable {

	private String face_s;

	public String getFace_s() {
		return face_s;
	}

	public void setFace_s(String face_s) {
		this.face_s = face_s;
	}

	@Override
	public String toString() {
		return "SpoorWoman [face_s=" + face_s + "]";
	}

}
