package com.zalvaria.cc.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的缓存。
 */
public class DataCleanManager {

	/** 清除本应用的内部缓存（/data/data/包名/cache 下的文件） */
	public static void cleanInternalCache(Context context) {
		deleteFilesByDirectory(context.getCacheDir());
	}

	/** 删除目录下的文件和子目录（目录本身留下） */
	private static void deleteFilesByDirectory(File directory) {
		if (directory == null || !directory.isDirectory()) {
			return;
		}
		File[] files = directory.listFiles();
		if (files == null) {
			return;
		}
		for (File item : files) {
			deleteFilesByDirectory(item);
			item.delete();
		}
	}
}
