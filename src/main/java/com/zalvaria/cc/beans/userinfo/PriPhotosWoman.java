package com.zalvaria.cc.beans.userinfo;

import java.io.Serializable;

/**
 * 会员的一张私密照片（memberinfo 的 priPhotos 元素）。
 */
public class PriPhotosWoman implements Serializable {
	private String id;
	private String thumb;

	public String getId() {
		return id;
	}

	public String getThumb() {
		return thumb;
	}
}
