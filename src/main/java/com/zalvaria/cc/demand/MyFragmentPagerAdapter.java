package com.zalvaria.cc.demand;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 市场页 ViewPager 的页面：按给定顺序的 Fragment 列表；setPagerItems 换成新的列表。
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	/** 页面需要重新装入时的回调 */
	public interface OnReloadListener {
		void onReload();
	}

	private List<Fragment> fragmentList;
	private OnReloadListener onReloadListener;

	public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
		super(fm);
		this.fragmentList = fragmentList;
	}

	public void setOnReloadListener(OnReloadListener onReloadListener) {
		this.onReloadListener = onReloadListener;
	}

	public void setPagerItems(List<Fragment> items) {
		fragmentList = items;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}

	@Override
	public long getItemId(int position) {
		return System.identityHashCode(fragmentList.get(position));
	}

	@Override
	public int getItemPosition(Object object) {
		int index = fragmentList.indexOf(object);
		return index >= 0 ? index : POSITION_NONE;
	}
}
