/*
 * Holds an id and a face_s string as one serializable element of the wnew ranking list; both start
 * null and setters store values unchanged.
 */
package com.zalvaria.cc.beans.Ranking;

import java.io.Serializable;

public class NewType implements Serializable {
	private String id;
	private String face_s;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFace_s() {
		return face_s;
	}

	public void setFace_s(String face_s) {
		this.face_s = face_s;
	}

	@Override
	public String toString() {
		return "hotType [id=" + id + ", face_s=" + face_s + "]";
	}
}
