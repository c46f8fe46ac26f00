/*
 * Backs the list of a user's own published demands from a MyDemandPo response. Count and items are
 * read from getData().getList() on every call. getView builds one row per entry with reward,
 * title, formatted add time and a status label chosen from the status code. Rows whose status
 * shows the update button open a confirmation dialog, and confirming starts EditDemandActivity for
 * that entry. The response object is held, not copied, so its list must stay non-null while the
 * list view is shown.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.MyDemandPo;
import com.zalvaria.cc.demand.EditDemandActivity;
import com.zalvaria.cc.utils.DateUtil;
import com.zalvaria.cc.utils.UserDefinedDialog;

public class MyReleaseDemandListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Source of every row; each adapter call walks getData().getList() again, so changes to that
	 * list appear after notifyDataSetChanged.
	 */
	private MyDemandPo myDemandPo;

	public MyReleaseDemandListAdapter(MyDemandPo myDemandPo, Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.myDemandPo = myDemandPo;
	}

	@Override
	public int getCount() {
		return myDemandPo.getData().getList().size();
	}

	@Override
	public Object getItem(int position) {
		return myDemandPo.getData().getList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Always 0, so ids carry no identity and callers must work with the position instead.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holderShadow = null;
		// The condition is the constant true, so every call inflates a new row and tags a new
		// holder, the else branch does not run and any passed-in convertView is discarded.
		if (true) {
			holderShadow = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.new_my_releasedemand_list_item, null);
			holderShadow.demand_list_item_price = (TextView) convertView
					.findViewById(R.id.demand_list_item_price);
			holderShadow.demand_list_item_unit = (TextView) convertView
					.findViewById(R.id.demand_list_item_unit);
			holderShadow.demand_list_item_date = (TextView) convertView
					.findViewById(R.id.demand_list_item_date);
			holderShadow.demand_list_item_Title = (TextView) convertView
					.findViewById(R.id.demand_list_item_Title);
			holderShadow.demand_list_item_status = (TextView) convertView
					.findViewById(R.id.demand_list_item_status);
			holderShadow.demand_list_item_update = (TextView) convertView
					.findViewById(R.id.demand_list_item_update);
			holderShadow.demand_list_item_Reset = (TextView) convertView
					.findViewById(R.id.demand_list_item_Reset);
			holderShadow.demand_list_item_back = (LinearLayout) convertView
					.findViewById(R.id.demand_list_item_back);
			convertView.setTag(holderShadow);
		} else {
			holderShadow = (ViewHolder) convertView.getTag();
		}
		// The reward is followed by the yuan sign, and the unit label is always the fixed per-time
		// text.
		holderShadow.demand_list_item_price.setText(myDemandPo.getData()
				.getList().get(position).getReward() + "元");
		holderShadow.demand_list_item_unit.setText("/次");
		holderShadow.demand_list_item_Title.setText(myDemandPo.getData()
				.getList().get(position).getTitle());
		// getAddtime() must hold a numeric string; Long.parseLong throws NumberFormatException for
		// anything else, including null.
		holderShadow.demand_list_item_date.setText("时间："
				+ DateUtil.DateS_(Long.parseLong(myDemandPo.getData().getList()
						.get(position).getAddtime())));
		// Status codes "0" to "5" are checked one after another, and only "0" and "5" show the
		// update button. Because the row is freshly inflated, a code outside this set leaves the
		// status text, buttons and background as the layout defines them.
		if (myDemandPo.getData().getList().get(position).getStatus()
				.equals("0")) {
			holderShadow.demand_list_item_status.setText("等待审核");
			holderShadow.demand_list_item_update.setVisibility(View.VISIBLE);
			holderShadow.demand_list_item_back
					.setBackgroundResource(R.drawable.personal_details_demand_list_item_back);
		}
		if (myDemandPo.getData().getList().get(position).getStatus()
				.equals("1")) {
			holderShadow.demand_list_item_status.setText("审核通过");
			holderShadow.demand_list_item_update.setVisibility(View.GONE);
			holderShadow.demand_list_item_back
					.setBackgroundResource(R.drawable.personal_details_demand_list_item_back);
		}
		if (myDemandPo.getData().getList().get(position).getStatus()
				.equals("2")) {
			holderShadow.demand_list_item_status.setText("审核失败");
			holderShadow.demand_list_item_update.setVisibility(View.GONE);
			holderShadow.demand_list_item_back
					.setBackgroundResource(R.drawable.personal_details_demand_list_item_back);
		}
		if (myDemandPo.getData().getList().get(position).getStatus()
				.equals("3")) {
			holderShadow.demand_list_item_status.setText("进行中");
			holderShadow.demand_list_item_update.setVisibility(View.GONE);
			holderShadow.demand_list_item_back
					.setBackgroundResource(R.drawable.personal_details_demand_list_item_back);
		}
		if (myDemandPo.getData().getList().get(position).getStatus()
				.equals("4")) {
			holderShadow.demand_list_item_status.setText("已结束");
			holderShadow.demand_list_item_update.setVisibility(View.GONE);
			holderShadow.demand_list_item_back
					.setBackgroundResource(R.drawable.personal_details_demand_list_item_back);
		}
		// Expired entries are the only ones that show the reset button and use the alternate
		// background drawable.
		if (myDemandPo.getData().getList().get(position).getStatus()
				.equals("5")) {
			holderShadow.demand_list_item_status.setText("已过期");
			holderShadow.demand_list_item_Reset.setVisibility(View.VISIBLE);
			holderShadow.demand_list_item_update.setVisibility(View.VISIBLE);
			holderShadow.demand_list_item_back
					.setBackgroundResource(R.drawable.personal_details_demand_list_item_back_un);
		}
		// The listener captures position, so the entry is looked up when the confirm button is
		// pressed, not when the row was bound.
		holderShadow.demand_list_item_update
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Confirming starts EditDemandActivity with extras "id" and "nickname",
						// where "nickname" carries the demand's title; the cancel handler passed
						// second has an empty body.
						new UserDefinedDialog(context, "确认修改此需求？",
								"修改此技能后需要重新审核，请知悉", 0.95, "确认",
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent(context,
												EditDemandActivity.class);
										intent.putExtra("id", myDemandPo
												.getData().getList()
												.get(position).getId());
										intent.putExtra("nickname", myDemandPo
												.getData().getList()
												.get(position).getTitle());
										context.startActivity(intent);
									}
								}, new View.OnClickListener() {

									@Override
									public void onClick(View v) {

									}
								}, false).show();

					}
				});
		return convertView;
	}

	/**
	 * Holds the row's child views, found once right after inflation and stored in the row's tag.
	 */
	class ViewHolder {
		TextView demand_list_item_price, demand_list_item_unit,
				demand_list_item_date, demand_list_item_Title,
				demand_list_item_status,demand_list_item_update
				, demand_list_item_Reset;

		LinearLayout demand_list_item_back;

	}

}
