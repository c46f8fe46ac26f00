/*
 * Hosts two order lists as tabs, swapping Fragment_me2ta and Fragment_ta2me inside one container.
 * onCreate finds the views, wires the two tab layouts, marks the first tab selected and shows its
 * fragment through changeUI, which forwards to updateContent. updateContent hides whichever
 * fragment is current, finds the target by its class-name tag or creates it, recolours both tabs,
 * and then shows or adds the target. currentContentFragmentTag and currentId record what is on
 * screen between calls.
 */
package com.zalvaria.cc.demand;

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

public class MyOrderTable extends FragmentActivity {
	public LinearLayout top_Left_bton;
	public LinearLayout top_right_bton;
	public LinearLayout linear;
	private ImageView top_iv_right;
	private ImageView top_iv_return;
	private TextView top_tv_right;
	private TextView top_tv_left;
	private TextView toptitle_name1;
	/**
	 * Tab index written by the click listeners, 1 for the first tab and 2 for the second; it
	 * starts at 1 to match the tab selected in onCreate.
	 */
	public int id=1;
	private String type;
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyDemandTable");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyDemandTable");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_myorder_table);
		findViews();
		setListener();
		// The selected states and currentId are set before changeUI, so the first tab's fragment
		// appears on launch.
		home_img_bn_Layout.setSelected(true);
		style_img_bn_layout.setSelected(false);
		currentId = R.id.bottom_home_layout_ly;
		changeUI(currentId);
		top_Left_bton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	public void findViews() {
		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		home_img_bn_Layout = (RelativeLayout) findViewById(R.id.bottom_home_layout_ly);
		style_img_bn_layout = (RelativeLayout) findViewById(R.id.bottom_style_layout_ly);
		top_iv_right = (ImageView) findViewById(R.id.top_iv_right);
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		home_bottom_home_tv = (TextView) findViewById(R.id.home_bottom_home_tv1);
		home_bottom_style_tv = (TextView) findViewById(R.id.home_bottom_style_tv1);
		toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
		toptitle_name1.setText("我的订单");
	}

	public void setListener() {
		// Only these two listeners are attached. Each passes its own view's id to changeUI, and
		// those ids match the switch cases in updateContent.
		home_img_bn_Layout.setOnClickListener(clickListener_home);
		style_img_bn_layout.setOnClickListener(clickListener_style);
	}

	private void changeUI(int checkid) {
		updateContent(checkid);
	}

	private LinearLayout cam_img_bn_layout;
	private LinearLayout show_img_bn_layout;
	private LinearLayout shopping_img_bn_layout;
	/**
	 * 底部按钮
	 */
	private RelativeLayout home_img_bn_Layout;
	private RelativeLayout style_img_bn_layout;
	private TextView home_bottom_home_tv;
	private TextView home_bottom_style_tv;
	private TextView home_bottom_cam_tv;
	private TextView home_bottom_shopping_tv;
	/** 点击切换首页 */
	private View.OnClickListener clickListener_home = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			id = 1;
			// setSelected changes the drawable state of the two tab layouts; the colours
			// themselves are set in updateContent.
			home_img_bn_Layout.setSelected(true);
			style_img_bn_layout.setSelected(false);
			changeUI(v.getId());
		}
	};
	
	/** 点击切换style */
	private View.OnClickListener clickListener_style = new View.OnClickListener() {  
		@Override
		public void onClick(View v) {
			id = 2;
			home_img_bn_Layout.setSelected(false);
			style_img_bn_layout.setSelected(true);
			changeUI(v.getId());
		}
	};
	
	/** 点击切换cam */
	private View.OnClickListener clickListener_cam = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			id = 3;
			home_img_bn_Layout.setSelected(false);
			style_img_bn_layout.setSelected(false);
			changeUI(v.getId());
		}
	};
	/** 点击切换shopping */
	private View.OnClickListener clickListener_shopping = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			id = 4;
			home_img_bn_Layout.setSelected(false);
			style_img_bn_layout.setSelected(false);
			changeUI(v.getId());
		}
	};
	/**
	 * 当前显示Fragmen
	 */
	private String currentContentFragmentTag = null;

	/**
	 * 切换内容区域Fragment
	 * 
	 * @param id
	 */
	public void updateContent(int id) {
		try {
			Fragment fragment = null;
			String tag = null;
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction tr = fm.beginTransaction();
			// On the first call there is no tag yet, so any tab fragment restored by the system is hidden.
			if (currentContentFragmentTag == null) {
				Fragment restoredMe2ta = fm.findFragmentByTag(Fragment_me2ta.class.getSimpleName());
				if (restoredMe2ta != null) {
					tr.hide(restoredMe2ta);
				}
				Fragment restoredTa2me = fm.findFragmentByTag(Fragment_ta2me.class.getSimpleName());
				if (restoredTa2me != null) {
					tr.hide(restoredTa2me);
				}
			}
			// The tag is null only before the first successful call; after that it names the
			// fragment on screen, which is hidden before the target is shown.
			if (currentContentFragmentTag != null) {
				// 隐藏当前界面
				Fragment currentFragment = fm
						.findFragmentByTag(currentContentFragmentTag);
				if (currentFragment != null) {
					tr.hide(currentFragment);
				}
			}
			switch (id) {
			case R.id.bottom_home_layout_ly:
				// The tag is the class simple name, so a fragment already held by the manager is
				// reused and shown rather than rebuilt, and it keeps its state across tab
				// switches.
				tag = Fragment_me2ta.class.getSimpleName();
				Fragment opprotunity = fm
						.findFragmentByTag(tag);
				if (opprotunity != null) {
					fragment = opprotunity;
				} else {
					fragment = new Fragment_me2ta();
				}
				// The colours swap between tabs: the active tab gets the filled background and
				// white text, and the other gets a white background with coloured text.
				home_img_bn_Layout.setBackgroundColor(Color.parseColor("#ff6450"));
				home_bottom_home_tv.setTextColor(Color.parseColor("#ffffff"));
				home_bottom_style_tv.setTextColor(Color.parseColor("#ff6450"));
				style_img_bn_layout.setBackgroundColor(Color.parseColor("#ffffff"));
				break;
			case R.id.bottom_style_layout_ly:
				tag = Fragment_ta2me.class.getSimpleName();
				Fragment contacts = fm
						.findFragmentByTag(tag);
				if (contacts != null) {
					fragment = contacts;
				} else {
					fragment = new Fragment_ta2me();
				}
				home_bottom_home_tv.setTextColor(Color.parseColor("#ff6450"));
				home_bottom_style_tv.setTextColor(Color.parseColor("#ffffff"));
				style_img_bn_layout.setBackgroundColor(Color.parseColor("#ff6450"));
				home_img_bn_Layout.setBackgroundColor(Color.parseColor("#ffffff"));
				break;
			default:
				break;
			}
			// A reused fragment is only shown; a new one is added to the fragmentwww container
			// under its tag, so later lookups find it.
			if (fragment != null && fragment.isAdded()) {
				tr.show(fragment);
			} else {
				tr.add(R.id.fragmentwww, fragment, tag);
			}
			// commitAllowingStateLoss does not throw if the activity state has already been saved,
			// but this change may then be lost on restore.
			tr.commitAllowingStateLoss();
			// The tag and currentId change only after the commit. If anything above throws, the
			// catch prints it, both fields keep their previous values and the transaction is never
			// committed.
			currentContentFragmentTag = tag;
			this.currentId = id;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int currentId;
}
