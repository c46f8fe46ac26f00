package com.zalvaria.cc.home;

import android.graphics.Bitmap;

/**
 * 附近页地图上一位会员的头像图片。
 */
public class ImageEntity {
	private Bitmap image;

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}
}
