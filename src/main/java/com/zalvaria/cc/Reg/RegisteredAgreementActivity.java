/*
 * Shows the static user-agreement screen opened from the sign-up page, with only the back button
 * and title left in the title bar, and reports page start, page end and session time to the
 * analytics SDK.
 */
package com.zalvaria.cc.Reg;

import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;

/**
 * 注册协议
 * 
 */

public class RegisteredAgreementActivity extends BaseActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registered_agreement);
		initBackButton();
		setTitleBar("用户协议");
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RegisteredAgreementActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RegisteredAgreementActivity");
		// 保证 onPageEnd 在 onPause 之前调用
		MobclickAgent.onPause(this);
	}
}
