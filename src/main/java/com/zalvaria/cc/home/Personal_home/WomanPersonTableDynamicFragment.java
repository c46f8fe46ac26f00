/*
 * Shows a female user's dynamic posts in a list built from the WomanUserInfo passed to its
 * constructor, and gives that list a fixed pixel height measured from every post row. With no
 * profile, as with the empty constructor, only the layout is returned. Analytics are reported on
 * resume and pause, and destroying the fragment sets the shared MyApplication.isNet flag to true.
 */
package com.zalvaria.cc.home.Personal_home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.userinfo.WomanUserInfo;
import com.zalvaria.cc.finals.MyApplication;

/**
 * 女性 -- 个人信息_Dynamic
 * */
public class WomanPersonTableDynamicFragment extends Fragment{

	private WomanUserInfo womanUserInfo; // 用户资料的JavaBean
	private WomanDynamicListAdapter myDynamicListAdapter;
	private ListView woman_dynapicListView;
	public WomanPersonTableDynamicFragment() {
	}

	/**参数:TA的用户资料的JavaBean*/
	public WomanPersonTableDynamicFragment(WomanUserInfo womanUserInfo) {
		// Kept only in this field, so an instance built by the empty constructor shows the bare
		// layout.
		this.womanUserInfo=womanUserInfo;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Sets the application-wide isNet flag to true each time this fragment is destroyed.
		MyApplication.isNet=true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Counts one see_dynamic event on every resume, not only the first display.
		MobclickAgent.onEvent(getActivity(), "see_dynamic");
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_woman_dynamic, container, false);
		initView(view);
		if (womanUserInfo == null) {
			return view;
		}
		myDynamicListAdapter = new WomanDynamicListAdapter(womanUserInfo, getActivity());
		woman_dynapicListView.setAdapter(myDynamicListAdapter);
		// All posts are measured, so the height covers the whole list, e.g. 3 rows of 200px with
		// 1px dividers give 10+600+2 = 612px.
		setListViewHeightBasedOnChildren(woman_dynapicListView, womanUserInfo.getData().getDynamic().size());
		return view;
	}

	/**
	 * 初始化
	 * */
	private void initView(View view) {
		woman_dynapicListView=(ListView) view.findViewById(R.id.woman_dynapicListView);
	}
	/**
	 * 设置listView高度
	 * @param gridView listView
	 * @param size listview的条目数
	 * */
	public static void setListViewHeightBasedOnChildren(ListView gridView, int size) {
		// Same calculation as in WomanPersonData: a 10px base plus each measured row plus dividers
		// for all adapter rows.
		if(gridView == null) return;

		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 10;
		for (int i = 0; i < size; i++) {
			View listItem = listAdapter.getView(i, null, gridView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		int itemheight = gridView.getDividerHeight();
		params.height = totalHeight + (itemheight * (listAdapter.getCount() - 1));
		gridView.setLayoutParams(params);
	}
}
