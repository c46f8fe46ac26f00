package com.zalvaria.cc.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 提交表单并把返回的 JSON 交给 handler：
 * what 为调用者给的代码，数据里有 "successCode"（返回的 status）和 "obj"（按 clazz 解析的对象，clazz 为 null 时没有）；
 * 网络异常、返回不是 JSON 或缺少 keys 中的字段时 what 为 0，数据里的 "error" 是提示文字。
 */
public class HttpUtilMain {

	public static void postgsonobj(Context context, String url, final Handler handler, final Class<?> clazz,
			final int what, final Map<String, String> params, final String[] keys) {
		VolleyNet.Http_net(context);
		StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Bundle data = new Bundle();
				Message msg = handler.obtainMessage(what);
				try {
					JSONObject json = new JSONObject(response);
					for (String key : keys) {
						if (json.isNull(key)) {
							throw new JSONException(key);
						}
					}
					data.putString("successCode", json.optString("status"));
					if (clazz != null) {
						data.putSerializable("obj", (Serializable) new Gson().fromJson(response, clazz));
					}
				} catch (JSONException e) {
					msg.what = 0;
					data.putString("error", "数据异常！");
				}
				msg.setData(data);
				handler.sendMessage(msg);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Message msg = handler.obtainMessage(0);
				Bundle data = new Bundle();
				data.putString("error", "网络异常！");
				msg.setData(data);
				handler.sendMessage(msg);
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params == null ? new HashMap<String, String>() : params;
			}
		};
		request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
		VolleyNet.mQueue.add(request);
	}
}
