/*
 * Bean holding one face_s string; it is not Serializable.
 */
package com.zalvaria.cc.beans.userinfoman;

/**
 * 足迹
 */
public class SpoorMan {

	private String face_s;

	public String getFace_s() {
		return face_s;
	}

	public void setFace_s(String face_s) {
		this.face_s = face_s;
	}

	/**
	 * Prints under the label SpoorWoman, not SpoorMan.
	 */
	@Override
	public String toString() {
		return "SpoorWoman [face_s=" + face_s + "]";
	}

}
