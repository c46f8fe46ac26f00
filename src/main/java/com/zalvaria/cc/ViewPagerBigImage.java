/*
 * Full-screen image pager. It reads "ismy" and "position" from the intent, builds a BigImagePaper
 * over the shared MyApplication.ls list, and opens at the given page. Tapping the main layout
 * closes it, and onDestroy empties the shared list.
 */
package com.zalvaria.cc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.BigImagePaper;
import com.zalvaria.cc.finals.MyApplication;

public class ViewPagerBigImage extends BaseActivity {
	BigImagePaper adapter;
	private ViewPager pager;
	/** 互斥，我的头像还是发信 */
	private String ismy = "";
	private String position = "0";
	private LinearLayout main1;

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
		ismy = intent.getStringExtra("ismy");
		position = intent.getStringExtra("position");

		// The pager must be found before initData, because initData sets its adapter and current
		// item.
		pager = (ViewPager) findViewById(R.id.pager);

		initData();
		main1 = (LinearLayout) findViewById(R.id.main);
		main1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	public void initData() {

		adapter = new BigImagePaper(MyApplication.ls, this, ismy, position);
		pager.setAdapter(adapter);
		// position comes as a string extra, so "0" shows the first image. A missing or non-numeric
		// value makes Integer.parseInt throw NumberFormatException.
		pager.setCurrentItem(Integer.parseInt(position));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Emptying the shared list means the next launch shows only the images the caller puts
		// into it again.
		MyApplication.ls.clear();
	}
}
