/*
 * Shows the activity_member_spresent layout under a title bar whose left button, captioned back,
 * closes the screen. Umeng page and session tracking is paired in onResume and onPause. onDestroy
 * sets the shared MyApplication.isNet flag to true, as HomeTableActivity also does.
 */
package com.zalvaria.cc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.finals.MyApplication;

public class MemberSpresentActivity extends PublicActivity {
	private TextView toptitle_name1;
	private TextView top_tv_left;
	private LinearLayout top_Left_bton;
	private ImageView top_iv_return;
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MemberSpresentActivity");
		MobclickAgent.onResume(this);
	}
	

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MemberSpresentActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.isNet = true;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_spresent);
		// initView must run first, since the next statement uses the top_Left_bton it assigns.
		initView();
		top_Left_bton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initView() {
		
		toptitle_name1=(TextView) findViewById(R.id.toptitle_name1);
		top_tv_left=(TextView) findViewById(R.id.top_tv_left);
		top_tv_left.setText("返回");
		top_Left_bton=(LinearLayout) findViewById(R.id.top_Left_bton);
		top_iv_return=(ImageView) findViewById(R.id.top_iv_return);
		
	}

}
