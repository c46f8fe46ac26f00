/*
 * Serializable bean holding a single face_s string, with a plain getter, setter and toString.
 */
package com.zalvaria.cc.beans.userinfo;

import java.io.Serializable;

/**
 * 足迹
 */
public class Spoor implements Serializable {

	private String face_s;

	public String getFace_s() {
		return face_s;
	}

	public void setFace_s(String face_s) {
		this.face_s = face_s;
	}

	@Override
	public String toString() {
		return "Spoor [face_s=" + face_s + "]";
	}

}
