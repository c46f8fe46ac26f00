package com.zalvaria.cc.utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 全局的 Volley 请求队列。服务器用会话 Cookie 识别登录的会员，
 * 队列把登录时收到的 Cookie 带到之后的每个请求上（同 NetHelper）。
 */
public class VolleyNet {
	public static RequestQueue mQueue;
	private static String sessionId = "";

	public static void Http_net(Context context) {
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack() {
				@Override
				public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
						throws IOException, AuthFailureError {
					Map<String, String> headers = new HashMap<String, String>(additionalHeaders);
					if (sessionId.length() > 0) {
						headers.put("Cookie", sessionId);
					}
					HttpResponse response = super.performRequest(request, headers);
					Header cookie = response.getFirstHeader("Set-Cookie");
					if (cookie != null) {
						sessionId = cookie.getValue().split(";")[0];
					}
					return response;
				}

				/** 同 Android 的 HttpURLConnection：网址里的中文等非 ASCII 字符按 UTF-8 写成 %XX 再发出 */
				@Override
				protected HttpURLConnection createConnection(URL url) throws IOException {
					StringBuilder ascii = new StringBuilder();
					for (char c : url.toString().toCharArray()) {
						if (c > 0x7f || c == ' ') {
							for (byte b : String.valueOf(c).getBytes("UTF-8")) {
								ascii.append('%').append(String.format("%02X", b & 0xff));
							}
						} else {
							ascii.append(c);
						}
					}
					return super.createConnection(new URL(ascii.toString()));
				}
			});
		}
	}
}
