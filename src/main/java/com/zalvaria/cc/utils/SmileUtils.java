package com.zalvaria.cc.utils;

import android.content.Context;
import android.text.Spannable;

/**
 * 聊天文字的显示（应用没有表情图片，文字原样显示）。
 */
public class SmileUtils {

	public static Spannable getSmiledText(Context context, CharSequence text) {
		return Spannable.Factory.getInstance().newSpannable(text);
	}
}
