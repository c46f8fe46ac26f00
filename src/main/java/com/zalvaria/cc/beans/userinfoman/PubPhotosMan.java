package com.zalvaria.cc.beans.userinfoman;

import java.io.Serializable;

/**
 * 男会员的一张公开照片（memberinfo 的 pubPhotos 元素）。
 */
public class PubPhotosMan implements Serializable {
	private String id;
	private String member_id;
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
