package com.zalvaria.cc.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.home.FindAllVideoActivity;
import com.zalvaria.cc.utils.MultipartRequest;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 录制视频：打开相机录一段视频，录好后上传为我的视频（与从手机选取的视频一样不能大于9M），
 * 成功后发出 data 为 "upload" 的广播，我的视频页据此重新加载。
 */
public class RecordActivity extends BaseActivity {
	private static final int VIDEO_CAPTURE = 0;
	private TextView record_tx_state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_record_video);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		setTitleBar("录制视频");
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();
		record_tx_state = (TextView) findViewById(R.id.record_tx_state);
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), VIDEO_CAPTURE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != VIDEO_CAPTURE) {
			return;
		}
		if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
			finish();
			return;
		}
		String path = null;
		long size = 0;
		Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
				size = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
			}
			cursor.close();
		}
		if (path == null) {
			ToastUtils.DiyToast(this, "无数据源！");
			finish();
		} else if (size / 1024 / 1024.0 > 9.0) {
			ToastUtils.DiyToast(this, "上传视频文件不能大于9M");
			finish();
		} else {
			upload(path);
		}
	}

	private void upload(String path) {
		record_tx_state.setText("视频上传中…");
		ShowProressDialog();
		VolleyNet.Http_net(getApplicationContext());
		MultipartRequest request = new MultipartRequest("http://app.service.example/v3/member/uploadMemberVideo",
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						DissMissProressDialog();
						record_tx_state.setText("");
						ToastUtils.DiyToast(RecordActivity.this, "连接服务器失败！");
					}
				}, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						DissMissProressDialog();
						String status = null;
						try {
							status = new JSONObject(response).optString("status");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						record_tx_state.setText("");
						if ("0".equals(status)) {
							ToastUtils.DiyToast(RecordActivity.this, "视频上传成功！");
							Intent intent = new Intent(FindAllVideoActivity.action);
							intent.putExtra("data", "upload");
							sendBroadcast(intent);
							new Handler().postDelayed(new Runnable() {
								public void run() {
									finish();
								}
							}, 2000);
						} else if ("4".equals(status)) {
							ToastUtils.DiyToast(RecordActivity.this, "无数据源！");
						} else {
							ToastUtils.DiyToast(RecordActivity.this, "视频上传失败！");
						}
					}
				}, new File(path), "file");
		VolleyNet.mQueue.add(request);
	}
}
