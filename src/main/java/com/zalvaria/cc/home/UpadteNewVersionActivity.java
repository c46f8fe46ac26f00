package com.zalvaria.cc.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.beans.Androidappversion;
import com.zalvaria.cc.utils.CustomUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

/**
 * 版本更新：显示当前版本，向服务器查询最新版本；有新版本时显示更新说明，点"立即更新"去下载。
 */
public class UpadteNewVersionActivity extends BaseActivity implements View.OnClickListener {
	private TextView update_tx_current, update_tx_latest, update_tx_intro;
	private Button update_bt_download;
	private Androidappversion androidappversion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_new_version);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		setTitleBar("版本更新");
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();
		update_tx_current = (TextView) findViewById(R.id.update_tx_current);
		update_tx_latest = (TextView) findViewById(R.id.update_tx_latest);
		update_tx_intro = (TextView) findViewById(R.id.update_tx_intro);
		update_bt_download = (Button) findViewById(R.id.update_bt_download);
		update_bt_download.setOnClickListener(this);
		update_bt_download.setVisibility(View.GONE);
		update_tx_current.setText("当前版本：" + CustomUtils.getVersion(this));
		initData();
	}

	/** 查询服务器上的最新版本 */
	private void initData() {
		ShowProressDialog();
		String url = "http://app.service.example/v1/res/androidappversion";
		VolleyNet.Http_net(getApplicationContext());
		StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				DissMissProressDialog();
				androidappversion = new Gson().fromJson(response, Androidappversion.class);
				if (Integer.parseInt(androidappversion.getVersion()) > CustomUtils.getVersionCode(UpadteNewVersionActivity.this)) {
					update_tx_latest.setText("发现新版本");
					update_tx_intro.setText(androidappversion.getIntro());
					update_bt_download.setVisibility(View.VISIBLE);
				} else {
					update_tx_latest.setText("已是最新版本");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DissMissProressDialog();
				ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
			}
		});
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		VolleyNet.mQueue.add(stringRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_bt_download:
			// 到下载地址下载新版本
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(androidappversion.getAppstoreurl())));
			break;
		default:
			break;
		}
	}
}
