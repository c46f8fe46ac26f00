package com.zalvaria.cc.view;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把图片保存为文件。
 */
public class BitmapUtil {

	/** 以 JPEG 保存到 path，成功时返回 true */
	public static boolean saveBitmap2file(Bitmap bitmap, String path) {
		try {
			File file = new File(path);
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			boolean done = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return done;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 以 PNG（保留透明）保存到 path，成功时返回 true */
	public static boolean saveBitmap3file(Bitmap bitmap, String path) {
		try {
			File file = new File(path);
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			boolean done = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return done;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
