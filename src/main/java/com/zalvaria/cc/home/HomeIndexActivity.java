package com.zalvaria.cc.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.widget.RadioGroup;

import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseFragmentActivity;
import com.zalvaria.cc.demand.Demand_main;
import com.zalvaria.cc.demand.OnlineFragment;
import com.zalvaria.cc.home.Personal_home.NewHomePageFragment;

/**
 * 主界面：底部标签栏（首页、市场、在线、我的），每个标签在上方显示它的 Fragment。
 */
public class HomeIndexActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
	private RadioGroup home_rg_tab;
	/** 已建好的标签 Fragment（按标签的 id） */
	private final SparseArray<Fragment> tabs = new SparseArray<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_index);
		home_rg_tab = (RadioGroup) findViewById(R.id.home_rg_tab);
		home_rg_tab.setOnCheckedChangeListener(this);
		if (savedInstanceState != null) {
			int[] ids = { R.id.home_rb_home, R.id.home_rb_market, R.id.home_rb_online, R.id.home_rb_me };
			for (int id : ids) {
				Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(id));
				if (restored != null) {
					tabs.put(id, restored);
				}
			}
		}
		home_rg_tab.check(R.id.home_rb_home);
	}

	/**
	 * 每个标签的 Fragment 只建一次，之后切换标签只是显示、隐藏：这样 Fragment 一直挂在界面上，
	 * 它发出的请求回来时仍能用 getActivity()（RadioGroup.check 还会对同一标签回调两次）。
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Fragment fragment = tabs.get(checkedId);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (fragment == null) {
			fragment = createTab(checkedId);
			if (fragment == null) {
				return;
			}
			tabs.put(checkedId, fragment);
			transaction.add(R.id.home_fl_content, fragment, String.valueOf(checkedId));
		}
		for (int i = 0; i < tabs.size(); i++) {
			if (tabs.valueAt(i) != fragment) {
				transaction.hide(tabs.valueAt(i));
			}
		}
		transaction.show(fragment).commit();
	}

	/** 标签对应的 Fragment */
	private Fragment createTab(int checkedId) {
		switch (checkedId) {
		case R.id.home_rb_home:
			return new NewHomePageFragment();
		case R.id.home_rb_market:
			return new Demand_main();
		case R.id.home_rb_online:
			return new OnlineFragment();
		case R.id.home_rb_me:
			return new NewUserInfoFragment();
		default:
			return null;
		}
	}
}
