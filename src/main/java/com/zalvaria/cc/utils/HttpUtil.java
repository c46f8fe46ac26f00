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
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 向服务器提交表单并把返回交给 handler（同 HttpUtilMain，参数为 NameValuePair 列表）：
 * status 为 "0" 时 what 为调用者给的代码，否则为 11；数据里有 "successCode"（返回的 status）、
 * "success"（返回的 msg）和 "obj"（按 clazz 解析的对象，clazz 为 null 时没有）；
 * 网络异常、返回不是 JSON 或不含 keys 中的字段时 what 为 0，数据里的 "error" 是提示文字。
 */
public class HttpUtil {

	public static void postgsonobj(Context context, String url, Handler handler, Class<?> clazz, int what,
			List<NameValuePair> params) {
		postgsonobj(context, url, handler, clazz, what, params, new String[0]);
	}

	public static void postgsonobj(Context context, String url, final Handler handler, final Class<?> clazz,
			final int what, final List<NameValuePair> params, final String[] keys) {
		VolleyNet.Http_net(context);
		StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Bundle data = new Bundle();
				Message msg = handler.obtainMessage(what);
				try {
					JSONObject json = new JSONObject(response);
					for (String key : keys) {
						if (!response.contains("\"" + key + "\"")) {
							throw new JSONException(key);
						}
					}
					String status = json.optString("status");
					if (!"0".equals(status)) {
						msg.what = 11;
					}
					data.putString("successCode", status);
					data.putString("success", json.optString("msg"));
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
				Map<String, String> map = new HashMap<String, String>();
				if (params != null) {
					for (NameValuePair pair : params) {
						map.put(pair.getName(), pair.getValue());
					}
				}
				return map;
			}
		};
		request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
		VolleyNet.mQueue.add(request);
	}

	/**
	 * 以 multipart/form-data 上传文件（表单字段名为 partName），等待服务器回答后返回其中 key 字段的文字；
	 * 失败时返回 ""。会等待网络，只能在后台线程调用。
	 */
	public static String uploadImage(Context context, String url, String filePath, String partName, String key) {
		VolleyNet.Http_net(context);
		RequestFuture<String> future = RequestFuture.newFuture();
		VolleyNet.mQueue.add(new MultipartRequest(url, future, future, new File(filePath), partName));
		try {
			return new JSONObject(future.get(30, TimeUnit.SECONDS)).optString(key);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
