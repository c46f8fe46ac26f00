/*
 * Hosts two list tabs in one container and switches between them with the support fragment
 * manager. The intent extra "type" picks the first tab in onCreate, and the two bottom layouts
 * switch tabs through their click listeners. Each switch goes through changeUI to updateContent,
 * which hides the fragment named by currentContentFragmentTag, reuses or creates the target by its
 * class-name tag, and then records the new tag for the next switch. The title bar's left button
 * closes the screen and its right button opens CreateActivitysActivity.
 */
package com.zalvaria.cc.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.finals.MyApplication;

public class HomeTableActivity extends FragmentActivity {

	// 标题栏
	public LinearLayout top_Left_bton;
	public LinearLayout top_right_bton;
	private ImageView top_iv_right;
	private ImageView top_iv_return;
	private TextView top_tv_left;
	private TextView top_tv_right;
	private TextView toptitle_name1;

	private RelativeLayout home_img_bn_Layout;
	private RelativeLayout style_img_bn_layout;
	private LinearLayout cam_img_bn_layout;
	private LinearLayout shopping_img_bn_layout;
	private LinearLayout show_img_bn_layout;

	private TextView home_bottom_home_tv;
	private TextView home_bottom_style_tv;
	private TextView home_bottom_cam_tv;
	private TextView home_bottom_shopping_tv;

	/**
	 * Layout id of the tab last passed to updateContent; onCreate seeds it from type.
	 */
	private int currentId;
	public int id = 1;
	/**
	 * Null until the first updateContent unless the screen is restored, so the first switch on a
	 * fresh start has nothing to hide.
	 */
	private String currentContentFragmentTag = null;// 当前展示的Fragment的tag，用来控制隐藏显示哪个Fragment

	/**
	 * Intent extra read in onCreate; "1" opens the MyJoinFragment tab and any other value opens
	 * MyLaunchedFragment.
	 */
	private String type;
	public LinearLayout linear;
	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one given to onPageEnd in onPause so Umeng pairs the start
		// and end of this screen's visit.
		MobclickAgent.onPageStart("HomeTableActivity");
		MobclickAgent.onResume(this);
	}
	

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HomeTableActivity");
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
		setContentView(R.layout.activity_activity_home_table);
		
		type = getIntent().getStringExtra("type");
		if (savedInstanceState != null) {
			// Both restored tabs come back shown, so the one that type does not open is hidden first.
			currentContentFragmentTag = (type.equals("1") ? MyLaunchedFragment.class
					: MyJoinFragment.class).getSimpleName();
		}
		findViews();
		
		setListener();
		// The tab that is shown is decided by currentId below, not by these selection states.
		home_img_bn_Layout.setSelected(true);
		style_img_bn_layout.setSelected(false);
		// Example: type "1" gives bottom_style_layout_ly, so updateContent shows MyJoinFragment;
		// "2" gives bottom_home_layout_ly and MyLaunchedFragment.
		if (type.equals("1")) {
			currentId = R.id.bottom_style_layout_ly;
		} else {
			currentId = R.id.bottom_home_layout_ly;
		}
		changeUI(currentId);
		top_right_bton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(HomeTableActivity.this,CreateActivitysActivity.class);
				startActivity(intent);
				
			}
		});
		
		top_Left_bton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		

	}

	// 点击事件的监听
	private View.OnClickListener clickListener_home = new View.OnClickListener() {
		public void onClick(View v) {
			id = 1;
			home_img_bn_Layout.setSelected(true);
			style_img_bn_layout.setSelected(false);
			// v is the bottom layout this listener is attached to, so v.getId() is one of the
			// layout ids updateContent switches on.
			changeUI(v.getId());
		}
	};

	private View.OnClickListener clickListener_style = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			id = 2;
			home_img_bn_Layout.setSelected(false);
			style_img_bn_layout.setSelected(true);
			changeUI(v.getId());
		}
	};
	private View.OnClickListener clickListener_cam = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			id = 3;
			home_img_bn_Layout.setSelected(false);
			style_img_bn_layout.setSelected(false);
			changeUI(v.getId());
		}
	};
	private View.OnClickListener clickListener_shopping = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			id = 4;
			home_img_bn_Layout.setSelected(false);
			style_img_bn_layout.setSelected(false);
			changeUI(v.getId());
		}
	};
	

	private void changeUI(int checkid) {
		updateContent(checkid);
	}

	/**
	 * Shows the fragment for a bottom layout id inside R.id.fragmentwww. Hiding instead of
	 * replacing keeps each tab's fragment and view alive, so a tab that has loaded is not rebuilt
	 * or reloaded on switching back. Looking fragments up by tag lets ones the manager restored
	 * after recreation be reused rather than added a second time.
	 */
	public void updateContent(int id) {

		try {
			Fragment fragment = null;
			String tag = null;
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction tr = fm.beginTransaction();
			// On a fresh start the tag is null and nothing is hidden; if the tag names a fragment
			// the manager does not have, the hide is skipped.
			if (currentContentFragmentTag != null) {
				Fragment currentFragment = fm.findFragmentByTag(currentContentFragmentTag);
				if (currentFragment != null) {
					tr.hide(currentFragment);
				}
			}
			// Ids other than the two tab layouts match no case and leave fragment and tag null.
			switch (id) {
			case R.id.bottom_home_layout_ly:
				// 我发布的
				tag = MyLaunchedFragment.class.getSimpleName();
				Fragment opprotunity = fm.findFragmentByTag(tag);
				if (opprotunity != null) {
					fragment = opprotunity;
				} else {
					fragment = new MyLaunchedFragment();
				}

				// The selected tab's label is drawn in #ff6450 and the other in #333333; the next
				// case swaps them.
				home_bottom_home_tv.setTextColor(Color.parseColor("#ff6450"));
				home_bottom_style_tv.setTextColor(Color.parseColor("#333333"));
				break;
			case R.id.bottom_style_layout_ly:
				// 我参加的
				tag = MyJoinFragment.class.getSimpleName();
				Fragment contacts = fm.findFragmentByTag(tag);
				if (contacts != null) {
					fragment = contacts;
				} else {
					fragment = new MyJoinFragment();
				}
				home_bottom_home_tv.setTextColor(Color.parseColor("#333333"));
				home_bottom_style_tv.setTextColor(Color.parseColor("#ff6450"));
				break;

			default:
				break;
			}
			// A fragment found by tag is already added and only needs showing; a new one is added
			// with its tag so the next lookup finds it.
			if (fragment != null && fragment.isAdded()) {
				tr.show(fragment);
			} else {
				tr.add(R.id.fragmentwww, fragment, tag);
			}
			// Unlike commit(), this does not throw when the activity's state has already been
			// saved, but the change may then be lost if the activity is recreated.
			tr.commitAllowingStateLoss();

			// Recorded only after the commit so the next call hides this fragment; if an exception
			// is thrown above, this is skipped and the previous tag stays.
			currentContentFragmentTag = tag;
			currentId = id;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run before setListener and changeUI, which use the layouts and labels looked up here;
	 * it also sets the back, title and publish captions.
	 */
	public void findViews() {
		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		home_img_bn_Layout = (RelativeLayout) findViewById(R.id.bottom_home_layout_ly);
		style_img_bn_layout = (RelativeLayout) findViewById(R.id.bottom_style_layout_ly);
		top_iv_right = (ImageView) findViewById(R.id.top_iv_right);
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		top_tv_left = (TextView) findViewById(R.id.top_tv_left);
		top_tv_left.setText("返回");
		home_bottom_home_tv = (TextView) findViewById(R.id.home_bottom_home_tv1);
		home_bottom_style_tv = (TextView) findViewById(R.id.home_bottom_style_tv1);

		toptitle_name1=(TextView) findViewById(R.id.toptitle_name1);
		toptitle_name1.setText("活动");
		
		top_right_bton=(LinearLayout) findViewById(R.id.top_right_bton);
		top_tv_right=(TextView) findViewById(R.id.top_tv_right);
		top_tv_right.setText("发布");
	}

	public void setListener() {
		home_img_bn_Layout.setOnClickListener(clickListener_home);
		style_img_bn_layout.setOnClickListener(clickListener_style);

	}

}
