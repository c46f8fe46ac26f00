package com.zalvaria.cc.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * 以 multipart/form-data 上传一个文件（表单字段名为 partName），返回服务器的文字回答。
 */
public class MultipartRequest extends Request<String> {
	private static final String BOUNDARY = "----ZalvariaFormBoundary";
	private final Response.Listener<String> listener;
	private final File file;
	private final String partName;

	public MultipartRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
			File file, String partName) {
		super(Method.POST, url, errorListener);
		this.listener = listener;
		this.file = file;
		this.partName = partName;
	}

	@Override
	public String getBodyContentType() {
		return "multipart/form-data; boundary=" + BOUNDARY;
	}

	@Override
	public byte[] getBody() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + partName
					+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
					.getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String text;
		try {
			text = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			text = new String(response.data);
		}
		return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		listener.onResponse(response);
	}
}
