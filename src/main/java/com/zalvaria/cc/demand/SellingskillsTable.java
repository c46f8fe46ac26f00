/*
 * Shows two fragments, FragmentSellingskills and FragmentSellingskillsline, in one container and
 * switches between them from two bottom tabs. onCreate finds the views, attaches the tab
 * listeners, marks the home tab selected and calls changeUI, which passes straight through to
 * updateContent. updateContent hides the fragment on screen, looks up the target by its simple
 * class name as tag or creates it, recolours both tabs, and then shows or adds the target.
 * Fragments are kept and toggled with hide and show rather than replaced, so each one keeps its
 * state. On destroy it sets MyApplication.isNet to true and broadcasts its own action with data
 * "true".
 */
package com.zalvaria.cc.demand;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

public class SellingskillsTable extends FragmentActivity{

	private RelativeLayout home_img_bn_Layout, style_img_bn_layout;
	public LinearLayout top_Left_bton, top_right_bton, linear;
	private LinearLayout show_img_bn_layout, shopping_img_bn_layout,cam_img_bn_layout;
	private ImageView top_iv_return, top_iv_right ;
	private TextView top_tv_left, top_tv_right, home_bottom_home_tv, home_bottom_style_tv,
	home_bottom_cam_tv, home_bottom_shopping_tv, toptitle_name1;
	/**
	 * Holds the last id that updateContent committed successfully.
	 */
	private int currentId;
	/**
	 * Tab number set by the click listeners: 1 for the home tab and 2 for the style tab.
	 */
	public int id = 1;
	private String type;
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SellingskillsTable"); 
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SellingskillsTable"); 
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The shared flag and the broadcast are set on every destroy, including when the user
		// leaves with the left button.
		MyApplication.isNet = true;
		//发送广播
		Intent intent = new Intent(action); 
		intent.putExtra("data", "true");
		// 发送广播
		sendBroadcast(intent);  
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_skills_table);
		findViews();
		setListener();
		// Selects the home tab before the first updateContent, so the selection state and the
		// fragment shown agree.
		home_img_bn_Layout.setSelected(true);
		style_img_bn_layout.setSelected(false);
		currentId = R.id.bottom_home_layout_ly;
		changeUI(currentId);
		top_Left_bton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	public void findViews() {
		 
		 top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		 home_img_bn_Layout= (RelativeLayout) findViewById(R.id.bottom_home_layout_ly);
		 style_img_bn_layout= (RelativeLayout) findViewById(R.id.bottom_style_layout_ly); 
		 top_iv_right = (ImageView) findViewById(R.id.top_iv_right);
		 top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
		 top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		 home_bottom_home_tv=(TextView) findViewById(R.id.home_bottom_home_tv1);
		 home_bottom_style_tv=(TextView) findViewById(R.id.home_bottom_style_tv1);
		 toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1); 
		 toptitle_name1.setText("出售技能"); 
	}
	public  void setListener() {
		//主页
		home_img_bn_Layout.setOnClickListener(clickListener_home);
		//款式分类
		style_img_bn_layout.setOnClickListener(clickListener_style);
	}
	
	/**
	 * v is the home layout itself, so v.getId() is bottom_home_layout_ly and selects the
	 * FragmentSellingskills case.
	 */
	private View.OnClickListener clickListener_home = new View.OnClickListener() {
		public void onClick(View v) {
			id = 1;
			// 切换底部导航按钮的选择状态
			home_img_bn_Layout.setSelected(true);
			style_img_bn_layout.setSelected(false);
			changeUI(v.getId());
		}
	};
	/**
	 * v.getId() is bottom_style_layout_ly here, which selects the FragmentSellingskillsline case.
	 */
	private View.OnClickListener clickListener_style = new View.OnClickListener() {

		public void onClick(View v) {
			id = 2;
			// 切换底部导航按钮的选择状态
			home_img_bn_Layout.setSelected(false);
			style_img_bn_layout.setSelected(true);
			changeUI(v.getId());
		}
	};
	/**
	 * Sets id to 3 and clears both tab selections before passing the clicked view's id to
	 * changeUI.
	 */
	private View.OnClickListener clickListener_cam = new View.OnClickListener() {

		public void onClick(View v) {
			id = 3;
			// 切换底部导航按钮的选择状态
			home_img_bn_Layout.setSelected(false);
			style_img_bn_layout.setSelected(false);
			changeUI(v.getId());
		}
	};
	/**
	 * Sets id to 4 and clears both tab selections before passing the clicked view's id to
	 * changeUI.
	 */
	private View.OnClickListener clickListener_shopping = new View.OnClickListener() {

		public void onClick(View v) {
			id = 4;
			// 切换底部导航按钮的选择状态
			home_img_bn_Layout.setSelected(false);
			style_img_bn_layout.setSelected(false);
			changeUI(v.getId());
		}
	};
	private void changeUI(int checkid) {
		updateContent(checkid);
	}

	/**
	 * Null until the first successful commit, which means no fragment has been tracked as visible
	 * yet.
	 */
	private String currentContentFragmentTag = null;

	/**
	 * 显示内容fragment
	 */
	public void updateContent(int id) {
		try {
			android.support.v4.app.Fragment to_frag = null;
			String to_frag_tag = null;
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction tr = fm.beginTransaction();
			// 切换fragment情况当前页面fragment
			if (currentContentFragmentTag != null) {
				android.support.v4.app.Fragment currentFragment = fm.findFragmentByTag(currentContentFragmentTag);
				// The tagged fragment may be missing from the manager, so the hide call is skipped
				// in that case.
				if (currentFragment != null) {
					tr.hide(currentFragment);
				}
			} else {
				// After recreation the manager may already hold restored fragments; hide them first.
				for (String tag : new String[] { FragmentSellingskills.class.getSimpleName(),
						FragmentSellingskillsline.class.getSimpleName() }) {
					// Both known tags are checked, so any fragment the manager restored is hidden
					// before the target is shown.
					android.support.v4.app.Fragment restored = fm.findFragmentByTag(tag);
					if (restored != null) {
						tr.hide(restored);
					}
				}
			}
			// An id that matches neither case leaves to_frag and to_frag_tag null, and the add
			// call below then receives null.
			switch (id) {
			// 切换
			case R.id.bottom_home_layout_ly:
				to_frag_tag = FragmentSellingskills.class.getSimpleName();
				// Reuses a fragment already held under this tag, so its state survives switching
				// tabs.
				to_frag = fm.findFragmentByTag(to_frag_tag);
				if (to_frag == null) { 
					to_frag = new FragmentSellingskills();
				}
				//底部按钮颜色， 
				home_img_bn_Layout.setBackgroundColor(Color.parseColor("#ff6450"));
				home_bottom_home_tv.setTextColor(Color.parseColor("#ffffff"));
				home_bottom_style_tv.setTextColor(Color.parseColor("#ff6450"));
				style_img_bn_layout.setBackgroundColor(Color.parseColor("#ffffff"));
				break;
			case R.id.bottom_style_layout_ly:
				to_frag_tag = FragmentSellingskillsline.class.getSimpleName();
				to_frag = fm.findFragmentByTag(to_frag_tag);
				if (to_frag == null) {
					to_frag = new FragmentSellingskillsline();
				}
				home_bottom_home_tv.setTextColor(Color.parseColor("#ff6450"));
				home_bottom_style_tv.setTextColor(Color.parseColor("#ffffff"));
				style_img_bn_layout.setBackgroundColor(Color.parseColor("#ff6450"));
				home_img_bn_Layout.setBackgroundColor(Color.parseColor("#ffffff"));
				break;

			}
			// A fragment that is already attached only needs show. A new one is added under its
			// tag so later lookups can find it.
			if (to_frag != null && to_frag.isAdded()) {
				tr.show(to_frag);
			} else {
				tr.add(R.id.fragmentwww, to_frag, to_frag_tag);
			}
			// Commits even if the activity's state has already been saved, accepting that this
			// change may be lost on restore.
			tr.commitAllowingStateLoss();
			// The tag and currentId change only after the commit call returns, so a thrown
			// exception leaves both as they were.
			currentContentFragmentTag = to_frag_tag;
			currentId = id;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**  定义广播、 */
	public static final String action = "jason.broadcast.action";
}
