package com.zalvaria.cc.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 分享：用系统的分享面板发出标题和链接（photoUrl 为分享用的图片地址，随文字一起发出）。
 */
public class ShareUtils {

	public static void Share(Context context, String url, String photoUrl, String title) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, title + " " + url + "\n" + photoUrl);
		Intent chooser = Intent.createChooser(intent, "分享到");
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
