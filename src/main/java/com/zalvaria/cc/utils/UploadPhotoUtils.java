package com.zalvaria.cc.utils;

import android.app.Activity;

/**
 * 上传照片的弹窗所属的界面。
 */
public class UploadPhotoUtils {
	private Activity activity;

	public UploadPhotoUtils(Activity activity) {
		this.activity = activity;
	}
}
