/*
 * Backs a pop-up list of skill entries that highlights one chosen row. The caller passes the list
 * when constructing the adapter and later marks a row with setSelectedPosition. getView then
 * paints that row with the selected background and white text, and every other row grey. Row views
 * are reused through a ViewHolder kept in each view's tag.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.home.skillList;

import java.util.List;

public class PopwindowSkillListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	int position;
	/**
	 * The caller's own list is stored, not a copy, and every getCount, getItem and getView call
	 * reads it. It must therefore be non-null.
	 */
	List<skillList> list;
	// 上一次选的是哪个
	private int selectedPosition = -1;

	public PopwindowSkillListAdapter(Context context, List<skillList> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The row's position doubles as its id.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 
	 * @param position
	 *            当前点击的position
	 */
	public void setSelectedPosition(int position) {
		// This only stores the index and redraws nothing, so the change shows the next time
		// getView runs for the rows. The starting value of -1 matches no position, so all rows are
		// grey until this is first called.
		selectedPosition = position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// This is taken before convertView is replaced below, so it is true only when the list
		// hands back an existing row view.
		boolean recycled = convertView != null;

		// A new row finds its four child views once and keeps them in the tag; a reused row reads
		// them back from its tag instead.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.popwindow_deman_skill_lostitem, null);
			holder.pop_item_title = (TextView) convertView
					.findViewById(R.id.pop_item_title);
			holder.pop_item_time = (TextView) convertView
					.findViewById(R.id.pop_item_time);
			holder.pop_item_price = (TextView) convertView
					.findViewById(R.id.pop_item_price);
			holder.pop_back = (RelativeLayout) convertView
					.findViewById(R.id.pop_back);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

			holder.pop_item_title.setText(list.get(position).getTitle());
			// The price gets a fixed suffix, so a price of 30 shows as 30元/次.
			holder.pop_item_price.setText(list.get(position).getPrice() + "元/次");

			// Both branches set the background and all three colours, so a reused view that was
			// selected for another row is fully repainted. Example: after setSelectedPosition(1),
			// row 1 gets pop_skill_select with white text and row 3 gets pop_skills_unselect with
			// #b3b3b3.
			if (selectedPosition == position) {
				holder.pop_back
						.setBackgroundResource(R.drawable.pop_skill_select);
				holder.pop_item_title.setTextColor(Color.parseColor("#ffffff"));
				holder.pop_item_price.setTextColor(Color.parseColor("#ffffff"));
				holder.pop_item_time.setTextColor(Color.parseColor("#ffffff"));
			} else {

				holder.pop_back
						.setBackgroundResource(R.drawable.pop_skills_unselect);
				holder.pop_item_title.setTextColor(Color.parseColor("#b3b3b3"));
				holder.pop_item_price.setTextColor(Color.parseColor("#b3b3b3"));
				// The time view is only recoloured in either branch; its text is not set here.
				holder.pop_item_time.setTextColor(Color.parseColor("#b3b3b3"));
			}
		if (recycled) {
			this.notifyDataSetChanged();
		}

		return convertView;
	}

	/**
	 * Holds the child views found at inflation and is stored as the view's tag, so a reused row
	 * skips findViewById.
	 */
	class ViewHolder {
		TextView pop_item_title;
		TextView pop_item_time;
		TextView pop_item_price;
		RelativeLayout pop_back;

	}
}
