package com.zalvaria.cc.beans.userinfoman;

import java.io.Serializable;

/**
 * 男会员的一张私密照片（memberinfo 的 priPhotos 元素）。
 */
public class PriPhotosMan implements Serializable {
	private String id;
	private String member_id;
	private String pic;
	private String thumb;
	private String type;
	private String priase;
	private String stamp;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPriase(String priase) {
		this.priase = priase;
	}

	public void setStamp(String stamp) {
		this.stamp = stamp;
	}
}
