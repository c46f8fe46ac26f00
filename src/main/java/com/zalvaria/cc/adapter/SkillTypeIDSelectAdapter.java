package com.zalvaria.cc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.NewSkillTypePo;

/**
 * 市场页按技能类别筛选的横向列表：每项一个类别名称，选中的一项（setSelectedItem）高亮。
 */
public class SkillTypeIDSelectAdapter extends BaseAdapter {
	private NewSkillTypePo newSkillTypePo;
	private LayoutInflater inflater;
	private int selectedItem = -1;

	public SkillTypeIDSelectAdapter(NewSkillTypePo newSkillTypePo, Context context) {
		this.newSkillTypePo = newSkillTypePo;
		this.inflater = LayoutInflater.from(context);
	}

	public void setSelectedItem(int selectedItem) {
		this.selectedItem = selectedItem;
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
		title.setTextColor(position == selectedItem ? Color.parseColor("#ff6450") : Color.parseColor("#333333"));
		return convertView;
	}
}
