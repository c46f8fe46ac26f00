/*
 * Lists the time-and-place options of an OrdertimelistPo, one row per element of getData(), and
 * highlights one chosen row. The selection is only the index in selectItem, which setSelectItem
 * stores. getView gives the matching row one background and every other row another, so the
 * highlight moves only when the rows are rebound.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.OrdertimelistPo;
import com.zalvaria.cc.utils.DateUtil;
import com.zalvaria.cc.view.InertCheckBox;

/*
 * 选择时间与地址
 */
public class SkillOrderSelectAddress_DateListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private OrdertimelistPo ordertimelistPo;
	/**
	 * -1 matches no position, so nothing is highlighted until setSelectItem is called; an index
	 * past the list likewise highlights nothing.
	 */
	private int selectItem = -1;

	public SkillOrderSelectAddress_DateListAdapter(
			OrdertimelistPo ordertimelistPo, Context context) {
		this.ordertimelistPo = ordertimelistPo;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return ordertimelistPo.getData().size();

	}

	@Override
	public Object getItem(int position) {
		return ordertimelistPo.getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.new_skill_orders_select_addresstime_list_item,
					null);
			holder.select_add_place_time = (TextView) convertView
					.findViewById(R.id.select_add_place_time);
			holder.select_add_place_place = (TextView) convertView
					.findViewById(R.id.select_add_place_place);
			holder.select_add_isselect = (InertCheckBox) convertView
					.findViewById(R.id.select_add_isselect);
			holder.select_back_bale = (LinearLayout) convertView
					.findViewById(R.id.select_back_bale);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// date_start must parse as a decimal long, e.g. "1700" to 1700L; null or non-numeric text
		// throws NumberFormatException.
		holder.select_add_place_time.setText((DateUtil
				.DateS_((Long.parseLong(ordertimelistPo.getData().get(position)
						.getDate_start())))));
		holder.select_add_place_place.setText(ordertimelistPo.getData().get(
				position).getPlace());
		// Both branches set a background, so a recycled row never keeps the highlight of the
		// position it showed before.
		if (position == selectItem)
			holder.select_back_bale
					.setBackgroundResource(R.drawable.new_time_address_back_shape);
		else
			holder.select_back_bale
					.setBackgroundResource(R.drawable.new_time_address_back_shape_skill);
		return convertView;
	}

	/**
	 * This does not redraw, so the caller must call notifyDataSetChanged afterwards. For example,
	 * setSelectItem(2) followed by a notify highlights row 2 and clears the rest.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	class ViewHolder {
		TextView select_add_place_time;
		TextView select_add_place_place;
		InertCheckBox select_add_isselect;
		LinearLayout select_back_bale;
	}
}
