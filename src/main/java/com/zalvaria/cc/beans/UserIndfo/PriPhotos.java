/*
 * Holds ten string fields describing one photo entry, including an unlock value, behind plain
 * getters and setters that store references unchanged. All fields start null, and nothing here
 * checks or converts their content.
 */
package com.zalvaria.cc.beans.UserIndfo;

import java.io.Serializable;

public class PriPhotos implements Serializable{
	private String id;

	/**
	 * The unlock accessors sit before the field declarations; Java lets a method use a field
	 * declared later in the class body.
	 */
	public String getUnlock() {
		return unlock;
	}

	public void setUnlock(String unlock) {
		this.unlock = unlock;
	}
	private String unlock;
	private String member_id;
	private String pic;
	private String thumb;
	private String type;
	/**
	 * priase and priaseStatus, like stamp and stampStatus, are separate fields with no code tying
	 * a value to its status; setting one leaves the other as it was.
	 */
	private String priase;
	private String stamp;
	private String priaseStatus;
	private String stampStatus;

	@Override
	public String toString() {
		// The text covers nine fields in quotes; unlock does not appear in it, so log output built
		// from this method will not show that value.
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
