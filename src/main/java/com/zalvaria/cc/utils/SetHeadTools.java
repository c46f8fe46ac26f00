package com.zalvaria.cc.utils;

import android.os.Environment;

/**
 * 头像拍照用的存储卡检查。
 */
public class SetHeadTools {

	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
