/*
 * An expandable-list adapter that shows a list of HelpTitle as groups, with each title's getLs()
 * list of HelpInfo as that group's children. It reads the caller's list directly on every call, so
 * counts and rows follow that list's current contents. Group rows show the title, an up or down
 * arrow, and a divider that is hidden while expanded; child rows show the answer text. Views are
 * inflated only when no recycled view is given.
 */
package com.zalvaria.cc.setting;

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
	private List<HelpTitle> helpTitles;
	LayoutInflater inflater;

	public MyAdapter(Context ctx, List<HelpTitle> helpTitles) {
		this.ctx = ctx;
		// Keeps the caller's list reference, so later additions are seen on the next layout pass.
		this.helpTitles = helpTitles;

		inflater = LayoutInflater.from(ctx);
	}

	// 得到父item的个数
	@Override
	public int getGroupCount() {
		return helpTitles.size();
	}

	// 得到子item的个数
	@Override
	public int getChildrenCount(int groupPosition) {
		// Each HelpTitle must have a non-null child list, or this call throws.
		return helpTitles.get(groupPosition).getLs().size();
	}

	// 得到当前父item的数据
	@Override
	public Object getGroup(int groupPosition) {
		return helpTitles.get(groupPosition);
	}

	// 得到当前子item的数据
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return helpTitles.get(groupPosition).getLs().get(childPosition);
	}

	// 得到当前父item的id
	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so they shift when items move; hasStableIds reports false to
		// match.
		return groupPosition;
	}

	// 得到当前子item的id
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, since they are only positions within one group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	// 设置父item的视图，根据展开状态切换图标和分隔线
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		HelpTitle group = (HelpTitle) getGroup(groupPosition);
		// A recycled row is reused, and every field is set again below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_help_title, null);
		}
		TextView titname = (TextView) convertView.findViewById(R.id.help_group_name);
		View view = (View) convertView.findViewById(R.id.lines);
		ImageView img = (ImageView) convertView.findViewById(R.id.status_img);
		titname.setText(group.getTitle());
		// Both branches set the icon and the divider, so a recycled row never keeps the other
		// group's expanded state.
		if (isExpanded) {
			img.setImageResource(R.drawable.install_up);
			view.setVisibility(View.INVISIBLE);
		} else {
			img.setImageResource(R.drawable.install_down);
			view.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	// 设置子item的Data值
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		HelpInfo helpInfo = (HelpInfo) getChild(groupPosition, childPosition);
		if (convertView == null) {
			// As with groups, a new child row is inflated only when there is no view to reuse, and
			// the text is always set again.
			convertView = inflater.inflate(R.layout.activity_chaild_help, null);
		}
		TextView childText = (TextView) convertView.findViewById(R.id.help_child_name);
		childText.setText(helpInfo.getMsg());
		return convertView;
	}

	// 子item是否可选中
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Answer rows can be selected and clicked.
		return true;
	}

}
