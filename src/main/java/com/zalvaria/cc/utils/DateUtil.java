package com.zalvaria.cc.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器的时间（Unix 秒）转成显示的文字。
 */
public class DateUtil {

	/** 秒 -> "yyyy-MM-dd HH:mm" */
	public static String DateS(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
	}

	/** 秒 -> "yyyy-MM-dd  HH:mm"（同发布需求时选出的时间的写法） */
	public static String DateS_(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
	}

	/** 秒 -> "yyyy-MM-dd HH:mm:ss" */
	public static String DateS_s(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000));
	}

	/** 从 date1 到 date2 的整天数（date2 在前时为负） */
	public static int differentDaysByMillisecond(Date date1, Date date2) {
		return (int) ((date2.getTime() - date1.getTime()) / (1000 * 3600 * 24));
	}

	/** 秒 -> "HH:mm" */
	public static String DateTime(long seconds) {
		return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
	}

	/** 秒 -> "yyyy-MM-dd" */
	public static String Datedate(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
	}

	/** "yyyy-MM-dd HH:mm" -> 距现在多久："刚刚"、"N分钟前"、"N小时前"、"N天前"；一个月以上或不是这种写法时原样返回 */
	public static String getShortTime(String time) {
		long then;
		try {
			then = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time).getTime();
		} catch (ParseException e) {
			return time;
		}
		long minutes = (System.currentTimeMillis() - then) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 60 * 24) {
			return minutes / 60 + "小时前";
		} else if (minutes < 60 * 24 * 30) {
			return minutes / (60 * 24) + "天前";
		}
		return time;
	}
}
