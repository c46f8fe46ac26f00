package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.NewSkillTypePo;

/**
 * 发布、修改技能时的技能类别下拉列表：每行显示一个类别的名称。
 */
public class NewSkillTypeListAdapter extends BaseAdapter {
	private NewSkillTypePo newSkillTypePo;
	private LayoutInflater inflater;

	public NewSkillTypeListAdapter(NewSkillTypePo newSkillTypePo, Context context) {
		this.newSkillTypePo = newSkillTypePo;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return newSkillTypePo.getData().size();
	}

	@Override
	public Object getItem(int position) {
		return newSkillTypePo.getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.new_activity_release_skill_type_item, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.skull_type_item_title);
		title.setText(newSkillTypePo.getData().get(position).getTitle());
		return convertView;
	}
}
