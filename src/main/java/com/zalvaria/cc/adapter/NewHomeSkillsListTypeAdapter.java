/*
 * Turns a plain list of SkillCateListOffine entries into single-text rows that show each entry's
 * title, recycling rows through a ViewHolder kept in the view tag.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.SkillCateListOffine;

import java.util.List;

public class NewHomeSkillsListTypeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Public, so callers can read or replace it; count and rows follow whatever list it holds at
	 * the time of the call.
	 */
	public List<SkillCateListOffine> skillList;
	private Context context;

	public NewHomeSkillsListTypeAdapter(List<SkillCateListOffine> skillList,
			Context context) {
		this.skillList = skillList;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return skillList.size();
	}

	@Override
	public Object getItem(int position) {
		return skillList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Always 0; rows have no stable ids.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holderShadow = null;
		// A view is inflated only when none is offered for reuse; a recycled view already carries
		// its holder in the tag.
		if (convertView == null) {
			holderShadow = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.new_home_skillothers_type_list_item, null);
			holderShadow.cy_list_type_name = (TextView) convertView
					.findViewById(R.id.cy_list_type_name);
			convertView.setTag(holderShadow);
		} else {
			holderShadow = (ViewHolder) convertView.getTag();
		}
		// The title is set on every bind, so a recycled row never keeps a previous entry's text.
		holderShadow.cy_list_type_name.setText(skillList.get(position)
				.getTitle());
		return convertView;
	}

	class ViewHolder {
		TextView cy_list_type_name;

	}

}
