package com.zalvaria.cc.utils;

import android.content.Context;
import android.os.Handler;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 提交表单并把返回的 JSON 交给 handler，同 HttpUtil.postgsonobj，参数为 Map（可为 null）。
 */
public class HttpUtilMain {

	public static void postgsonobj(Context context, String url, Handler handler, Class<?> clazz, int what,
			Map<String, String> params, String[] keys) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				pairs.add(new BasicNameValuePair(param.getKey(), param.getValue()));
			}
		}
		HttpUtil.postgsonobj(context, url, handler, clazz, what, pairs, keys);
	}
}
