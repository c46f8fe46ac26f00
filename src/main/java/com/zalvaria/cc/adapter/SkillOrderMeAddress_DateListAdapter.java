/*
 * Lists the date entries of one skill order's details, one row per element of
 * getData().getDatelist(), each showing the formatted start time and the place.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.MySkillOrderDetailsDataPo;
import com.zalvaria.cc.utils.DateUtil;

/**
 * 显示已选择时间与地址
 */
public class SkillOrderMeAddress_DateListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private MySkillOrderDetailsDataPo mySkillOrderDetailsDataPo;

	public SkillOrderMeAddress_DateListAdapter(
			MySkillOrderDetailsDataPo mySkillOrderDetailsDataPo, Context context) {
		this.mySkillOrderDetailsDataPo = mySkillOrderDetailsDataPo;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// An empty date list gives no rows; a null getData() or getDatelist() throws
		// NullPointerException.
		return mySkillOrderDetailsDataPo.getData().getDatelist().size();

	}

	@Override
	public Object getItem(int position) {
		return mySkillOrderDetailsDataPo.getData().getDatelist().get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The two text views are inflated and cached only when no recycled row is passed;
		// otherwise the holder comes from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.new_skill_orders_me_addresstime_list_item, null);
			holder.skill_orders_date = (TextView) convertView
					.findViewById(R.id.skill_orders_date);
			holder.skill_orders_address = (TextView) convertView
					.findViewById(R.id.skill_orders_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// date_start must be a decimal long string, e.g. "1700" to 1700L, before DateUtil.DateS_
		// formats it. A null or non-numeric value throws NumberFormatException, so every entry
		// needs a start time.
		holder.skill_orders_date
				.setText(DateUtil.DateS_((Long.parseLong(mySkillOrderDetailsDataPo.getData().getDatelist().get(
						position).getDate_start()))));
		holder.skill_orders_address.setText(mySkillOrderDetailsDataPo.getData()
				.getDatelist().get(position).getPlace());

		return convertView;
	}

	class ViewHolder {
		TextView skill_orders_date;
		TextView skill_orders_address;
	}
}
