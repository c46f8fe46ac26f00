package com.zalvaria.cc.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息。
 */
public class ToastUtils {

	public static void DiyToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
