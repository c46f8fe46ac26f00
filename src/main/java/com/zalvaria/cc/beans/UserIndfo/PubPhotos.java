/*
 * Holds nine string fields for one photo entry with plain accessors; all start null, and setters
 * store the value given without checks. It carries the same fields as PriPhotos apart from unlock.
 */
package com.zalvaria.cc.beans.UserIndfo;

import java.io.Serializable;

public class PubPhotos implements Serializable{
	/**
	 * id is a String, so comparing two entries by id needs equals rather than ==.
	 */
	private String id;
	private String member_id;
	private String pic;
	private String thumb;
	private String type;
	/**
	 * priase and priaseStatus, like stamp and stampStatus, are independent fields; updating one
	 * does not change its partner.
	 */
	private String priase;
	private String stamp;
	private String priaseStatus;
	private String stampStatus;

	@Override
	public String toString() {
		// Every field is printed in single quotes in declaration order, so a null shows as 'null'
		// and an empty string as ''.
		return "PubPhotos{" +
				"id='" + id + '\'' +
				", member_id='" + member_id + '\'' +
				", pic='" + pic + '\'' +
				", thumb='" + thumb + '\'' +
				", type='" + type + '\'' +
				", priase='" + priase + '\'' +
				", stamp='" + stamp + '\'' +
				", priaseStatus='" + priaseStatus + '\'' +
				", stampStatus='" + stampStatus + '\'' +
				'}';
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStampStatus() {
		return stampStatus;
	}

	public void setStampStatus(String stampStatus) {
		this.stampStatus = stampStatus;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPriase() {
		return priase;
	}

	public void setPriase(String priase) {
		this.priase = priase;
	}

	public String getStamp() {
		return stamp;
	}

	public void setStamp(String stamp) {
		this.stamp = stamp;
	}

	public String getPriaseStatus() {
		return priaseStatus;
	}

	public void setPriaseStatus(String priaseStatus) {
		this.priaseStatus = priaseStatus;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
}
