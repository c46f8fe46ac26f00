/*
 * A registration step where the user picks female or male before going on to RegisteredActivity.
 * Tapping either option starts RegisteredActivity with the string extra "type" set to "female" or
 * "male". The top-left button closes this screen. Because the activity is not finished when
 * registration starts, going back from registration returns here. onResume and onPause report page
 * start, page end and session time to Umeng's MobclickAgent.
 */
package com.zalvaria.cc.Reg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;

public class SelectTypeActivity extends Activity implements View.OnClickListener{
	private TextView selec_type_woman, selec_type_man,top_tv_left;
	private LinearLayout top_Left_bton;
	private ImageView top_iv_return;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_type);
		initView();
	}
   //初始化
	private void initView() {
		selec_type_woman = (TextView) findViewById(R.id.selec_type_woman);
		selec_type_man = (TextView) findViewById(R.id.selec_type_man);
		top_tv_left = (TextView) findViewById(R.id.top_tv_left);
		top_tv_left.setText("返回");
		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		// This makes the top bar's left button visible; clicking it reaches the finish branch in
		// onClick.
		top_Left_bton.setVisibility(View.VISIBLE);
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
		top_Left_bton.setOnClickListener(this);
		selec_type_woman.setOnClickListener(this);
		selec_type_man.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v){
		switch (v.getId()) {
		//点击女生按钮，跳转至注册界面
		case R.id.selec_type_woman:
			Intent intent = new Intent(this,RegisteredActivity.class);
			intent.putExtra("type", "female");
			startActivity(intent);
			break;
			
		case R.id.selec_type_man:
			Intent inten = new Intent(this,RegisteredActivity.class);
			inten.putExtra("type", "male");
			startActivity(inten);
			break;
		case R.id.top_Left_bton: 
			finish();
		break;
		default:
			break;
		}
	}
	@Override
	public void onResume() {
	    super.onResume();
	    // This page name must be the same as the one passed to onPageEnd in onPause, so that the
	    // start and end calls pair up.
	    MobclickAgent.onPageStart("SelectTypeActivity"); //统计页面
	    MobclickAgent.onResume(this);      //统计时长
	}

	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("SelectTypeActivity"); //保证 onPageEnd 在onPause 之前调用
	    MobclickAgent.onPause(this);
	}

}
