/*
 * Shows a member's images in a swipeable pager. The activity reads position, sex and userId from
 * the intent, requests that member's info through the shared Volley queue, and parses the response
 * with Gson. It then attaches a FemaleBigImagePaper opened at the given page. Tapping the main
 * layout closes the activity.
 */
package com.zalvaria.cc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.FemaleBigImagePaper;
import com.zalvaria.cc.beans.UserIndfo.userInfoData;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

public class FemaleViewPagerBigImage extends BaseActivity {
	FemaleBigImagePaper adapter;
	private ViewPager pager;
	/** 互斥，我的头像还是发信 */
	private String ismy = "";

	private String position = "0";
	private String userId;// 用户id

	private String sex;

	private LinearLayout main1;
	private userInfoData userInfoData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_viewpager_bigimage);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		setTitleBar("");
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();

		Intent intent = getIntent();
		position = intent.getStringExtra("position");
		sex = intent.getStringExtra("sex");
		userId = intent.getStringExtra("userId");
		// The request is sent before pager is looked up. Volley delivers responses on the main
		// thread, so onResponse cannot run until onCreate has returned and pager is set.
		initDataImg();

		pager = (ViewPager) findViewById(R.id.pager);
		
		main1 = (LinearLayout) findViewById(R.id.main);
		main1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		
	}

	public void initDataImg() {
		String url = "http://service.example/v3/member/memberinfo.html?uid=" + userId;
		VolleyNet.Http_net(getApplicationContext());

		StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				Gson gson = new Gson();
				if (response != null) {

					// The "male" and "female" branches do the same steps. Any other sex value
					// leaves the pager without an adapter.
					if (sex.equals("male")) {

						userInfoData = gson.fromJson(response, userInfoData.class);
						adapter = new FemaleBigImagePaper(userInfoData, FemaleViewPagerBigImage.this,
								position);
						pager.setAdapter(adapter);
						// position is a string extra, so "2" opens the third page. A missing or
						// non-numeric value makes Integer.parseInt throw NumberFormatException.
						pager.setCurrentItem(Integer.parseInt(position));

					} else if (sex.equals("female")) {

						userInfoData = gson.fromJson(response, userInfoData.class);
						adapter = new FemaleBigImagePaper(userInfoData, FemaleViewPagerBigImage.this,
								position);
						pager.setAdapter(adapter);
						pager.setCurrentItem(Integer.parseInt(position));
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network or server error only a toast is shown, and the pager stays empty.
				ToastUtils.DiyToast(getApplicationContext(), "");
			}
		});
		// In DefaultRetryPolicy the arguments are a timeout of 500000 ms, one retry and a backoff
		// multiplier of 1.0, so the timeout does not grow on retry.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		VolleyNet.mQueue.add(stringRequest);

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
