/*
 * Supplies the rows for a popup list of demand entries held in a DemandData, with one row per
 * element of its list. getView inflates popwindow_deman_skill_lostitem for each new row, keeps its
 * four views in a ViewHolder stored as the row's tag, and then fills in the title, reward and
 * expiry text. The row at selectedPosition gets a highlighted background with white text, and
 * every other row gets the grey style. Callers move the highlight through setSelectedPosition.
 */
package com.zalvaria.cc.PersonalDetails;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.userinfo.DemandData;
import com.zalvaria.cc.utils.DateUtil;

public class PopwindowDemaldListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private DemandData demandData;
	int position;
	/**
	 * -1 matches no row, since list positions start at 0, so nothing is highlighted until a
	 * position is set.
	 */
	private int selectedPosition = -1;// 选中的位置

	public PopwindowDemaldListAdapter(Context context, DemandData demandData) {
		this.inflater = LayoutInflater.from(context);
		this.demandData = demandData;
		this.context = context;
	}

	@Override
	public int getCount() {
		return demandData.getList().size();
	}

	@Override
	public Object getItem(int position) {
		return demandData.getList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * This only stores the index; the new style shows up the next time getView draws the rows.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// This has to be read before the null branch, because that branch assigns a freshly
		// inflated view to convertView.
		boolean recycled = convertView != null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.popwindow_deman_skill_lostitem, null);
			holder.pop_item_title = (TextView) convertView
					.findViewById(R.id.pop_item_title);
			holder.pop_item_time = (TextView) convertView
					.findViewById(R.id.pop_item_time);
			holder.pop_item_price = (TextView) convertView
					.findViewById(R.id.pop_item_price);
			holder.pop_back = (RelativeLayout)convertView
					.findViewById(R.id.pop_back);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			// 需求
				holder.pop_item_title.setText(demandData
						.getList().get(position).getTitle());

				// The reward gets a per-person suffix, so 30 becomes "30元/人". Below, expire_in is
				// parsed with Long.parseLong before it goes to DateUtil.DateS, so non-numeric text
				// throws NumberFormatException.
				holder.pop_item_price.setText(demandData
						.getList().get(position).getReward()
						+ "元/人");
				// 时间
				holder.pop_item_time.setText(DateUtil.DateS(Long.parseLong(demandData.getList()
						.get(position).getExpire_in())));
				// Both branches set the background and all three text colours, so a recycled row
				// never keeps the look of the position it last showed.
				if (selectedPosition == position) {
					holder.pop_back.setBackgroundResource(R.drawable.pop_demand_select);
					holder.pop_item_title.setTextColor(Color.parseColor("#ffffff"));
					holder.pop_item_price.setTextColor(Color.parseColor("#ffffff"));
					holder.pop_item_time.setTextColor(Color.parseColor("#ffffff"));
				} else {
					holder.pop_back.setBackgroundResource(R.drawable.pop_skills_unselect);
					holder.pop_item_title.setTextColor(Color.parseColor("#b3b3b3"));
					holder.pop_item_price.setTextColor(Color.parseColor("#b3b3b3"));
					holder.pop_item_time.setTextColor(Color.parseColor("#b3b3b3"));
				}
			
		if (recycled) {
			notifyDataSetChanged();
		}

		return convertView;
	}

	class ViewHolder {
		TextView pop_item_title;
		TextView pop_item_time;
		TextView pop_item_price;
		RelativeLayout pop_back;
	}
}
