package com.zalvaria.cc.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseFragmentActivity;

/**
 * 主界面：底部标签栏（首页、市场、在线、我的），每个标签在上方显示它的 Fragment。
 */
public class HomeIndexActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
	private RadioGroup home_rg_tab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_index);
		home_rg_tab = (RadioGroup) findViewById(R.id.home_rg_tab);
		home_rg_tab.setOnCheckedChangeListener(this);
		home_rg_tab.check(R.id.home_rb_home);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Fragment fragment = createTab(checkedId);
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.home_fl_content, fragment).commit();
		}
	}

	/** 标签对应的 Fragment */
	private Fragment createTab(int checkedId) {
		switch (checkedId) {
		default:
			return null;
		}
	}
}
