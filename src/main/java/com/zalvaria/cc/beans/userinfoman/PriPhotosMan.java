package com.zalvaria.cc.beans.userinfoman;

import com.zalvaria.cc.beans.userinfo.publicPhotos;

/**
 * 男会员的一张私密照片（memberinfo 的 priPhotos 元素）。
 */
public class PriPhotosMan extends publicPhotos {
	private String pic;

	public void setPic(String pic) {
		this.pic = pic;
	}
}
