package com.zalvaria.cc.utils;

/**
 * 按显示宽度截短文字：汉字等非 ASCII 字符算 2，其它算 1；超出 length 时截断并加 "..."。
 */
public class Encoding_String {

	public static String subStringCN(String str, int length) {
		if (str == null) {
			return "";
		}
		int width = 0;
		for (int i = 0; i < str.length(); i++) {
			width += str.charAt(i) < 128 ? 1 : 2;
			if (width > length) {
				return str.substring(0, i) + "...";
			}
		}
		return str;
	}
}
