package com.zalvaria.cc.finals;

import android.os.Environment;

/**
 * 网络与文件的公共常量。
 */
public class HttpFinals {
	/** 低版本系统上保存本地文件（头像、照片）的目录 */
	public static final String urlTag = Environment.getExternalStorageDirectory() + "/zalvaria";
}
