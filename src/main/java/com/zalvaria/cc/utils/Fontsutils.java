package com.zalvaria.cc.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * 数字（金币、人民币、礼物数）显示用的字体。
 */
public class Fontsutils {
	private static Typeface numberTypeface;

	/** 把数字字体设给 textView */
	public static void textView(Context context, TextView textView) {
		if (numberTypeface == null) {
			numberTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
		}
		textView.setTypeface(numberTypeface);
	}
}
