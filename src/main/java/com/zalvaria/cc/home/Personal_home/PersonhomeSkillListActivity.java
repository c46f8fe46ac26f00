package com.zalvaria.cc.home.Personal_home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.adapter.PersonseHomeSkillsListAdapter;
import com.zalvaria.cc.beans.userinfo.WomanUserInfo;

/**
 * 会员主页上的技能列表：列出会员资料里的技能。
 */
public class PersonhomeSkillListActivity extends Fragment {
	private WomanUserInfo info;

	public PersonhomeSkillListActivity() {
	}

	public PersonhomeSkillListActivity(WomanUserInfo info) {
		this.info = info;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.member_page_list, container, false);
		ListView list = (ListView) view.findViewById(R.id.member_page_list);
		list.setEmptyView(view.findViewById(R.id.member_page_list_none));
		if (info != null) {
			list.setAdapter(new PersonseHomeSkillsListAdapter(info,getActivity()));
		}
		return view;
	}
}
