/*
 * Feeds an expandable list from a list of HelpTitle groups, each holding its child HelpInfo
 * entries in getLs(). Counts and items are read straight from that list on every call, so changes
 * to it show once the list is redrawn. Group rows show the title, an up or down arrow and a
 * separator line that is hidden while the group is open. Child rows show only the message text.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.HelpInfo;
import com.zalvaria.cc.beans.HelpTitle;

import java.util.List;

public class MyAdapter extends BaseExpandableListAdapter {

	private Context ctx;
	/**
	 * Groups in display order; each group's getLs() list supplies its children, so neither this
	 * list nor any getLs() result may be null while the adapter is attached.
	 */
	private List<HelpTitle> helpTitles;

	LayoutInflater inflater;

	public MyAdapter (Context ctx, List<HelpTitle> helpTitles) {
		this.ctx = ctx;
		this.helpTitles = helpTitles;
		inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getGroupCount() {
		return helpTitles.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return helpTitles.get(groupPosition).getLs().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return helpTitles.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return helpTitles.get(groupPosition).getLs().get(childPosition);
	}

	/**
	 * Ids are plain positions, which is why hasStableIds reports false: after the list changes,
	 * the same id can name a different group.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in every group, so the id alone does not say which group a child
		// belongs to.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {

		HelpTitle group = (HelpTitle) getGroup(groupPosition);
		if(convertView==null){
			// Inflated without a parent; a recycled header is reused as is, and only its title,
			// arrow and line are reset below.
			convertView = inflater.inflate(R.layout.activity_help_title, null);
		}
		TextView titname = (TextView) convertView.findViewById(R.id.help_group_name);
		View view = convertView.findViewById(R.id.lines);
		ImageView img = (ImageView) convertView.findViewById(R.id.status_img);
		titname.setText(group.getTitle());


		// Expanded shows the up arrow and hides the line under the header but keeps its space
		// (INVISIBLE, not GONE); collapsed shows the down arrow and the line.
		if (isExpanded){
			img.setImageResource(R.mipmap.install_up);
			view.setVisibility(view.INVISIBLE);
		}else {
			img.setImageResource(R.mipmap.install_down);
			view.setVisibility(view.VISIBLE);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// The cast assumes getLs() holds HelpInfo objects.
		HelpInfo helpInfo = (HelpInfo) getChild(groupPosition, childPosition);
		if (convertView==null){
			convertView = inflater.inflate(R.layout.activity_chaild_help, null);
		}
		TextView childText = (TextView) convertView.findViewById(R.id.help_child_name);
		childText.setText(helpInfo.getMsg());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
