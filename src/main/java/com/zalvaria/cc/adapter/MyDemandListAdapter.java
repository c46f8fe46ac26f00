/*
 * Shows the user's own demands from a MyDemandPo as rows with title, status label, reward, wanted
 * headcount, intro, invited count and publish date. Each getView call reads the entry at its
 * position straight from the held object, turns the numeric status string into a text label and
 * formats the add time as a date.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.MyDemandPo;
import com.zalvaria.cc.utils.DateUtil;

/**
 * 我的需求列表适配器
 * 
 */
public class MyDemandListAdapter extends BaseAdapter {

	/**
	 * Held by reference; getCount, getItem and getView all read its list at call time.
	 */
	private MyDemandPo myDemandPo;
	private LayoutInflater inflater;
	private Context context;

	public MyDemandListAdapter(MyDemandPo myDemandPo, Context context) {

		this.myDemandPo = myDemandPo;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// On first use the row is inflated and its text views are cached in a ViewHolder tag;
		// recycled rows take the holder back and rebind every field.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.fragment_mydemand_list_item, null);

			viewHolder.my_demand_title = (TextView) convertView
					.findViewById(R.id.my_demand_title);
			viewHolder.my_demand_isPay = (TextView) convertView
					.findViewById(R.id.my_demand_isPay);
			viewHolder.my_demand_reward = (TextView) convertView
					.findViewById(R.id.my_demand_reward);
			viewHolder.my_demand_my_num_demands = (TextView) convertView
					.findViewById(R.id.my_demand_my_num_demands);
			viewHolder.my_demand_intro = (TextView) convertView
					.findViewById(R.id.my_demand_intro);
			viewHolder.my_demand_my_num_invited = (TextView) convertView
					.findViewById(R.id.my_demand_my_num_invited);
			viewHolder.my_demand_date = (TextView) convertView
					.findViewById(R.id.my_demand_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Status strings map as 0 unpaid, 1 awaiting review, 2 approved, 3 rejected, 4 in
		// arbitration, 5 arbitration ended and 6 completed; only these seven values set the label,
		// and status must be non-null.
		if (myDemandPo.getData().getList().get(position).getStatus()
				.equals("0")) {

			viewHolder.my_demand_isPay.setText("未支付");
		}
		if (myDemandPo.getData().getList().get(position).getStatus()
				.equals("1")) {
			viewHolder.my_demand_isPay.setText("待审核");
		}
		if (myDemandPo.getData().getList().get(position).getStatus()
				.equals("2")) {
			viewHolder.my_demand_isPay.setText("审核通过");
		}
		if (myDemandPo.getData().getList().get(position).getStatus()
				.equals("3")) {
			viewHolder.my_demand_isPay.setText("未通过审核");
		}
		if (myDemandPo.getData().getList().get(position).getStatus()
				.equals("4")) {
			viewHolder.my_demand_isPay.setText("仲裁中");
		}
		if (myDemandPo.getData().getList().get(position).getStatus()
				.equals("5")) {
			viewHolder.my_demand_isPay.setText("仲裁结束");
		}
		if (myDemandPo.getData().getList().get(position).getStatus()
				.equals("6")) {
			viewHolder.my_demand_isPay.setText("已完成");
		}

		viewHolder.my_demand_title.setText(myDemandPo.getData().getList()
				.get(position).getTitle());
		// Reward is shown as returned, with no unit added.
		viewHolder.my_demand_reward.setText(myDemandPo.getData().getList()
				.get(position).getReward());
		// Counts are joined with a suffix: a num_demands of 3 becomes "3人", and a num_invited of 2
		// becomes "2人已邀约" (two people invited).
		viewHolder.my_demand_my_num_demands.setText(myDemandPo.getData()
				.getList().get(position).getNum_demands()
				+ "人");
		viewHolder.my_demand_intro.setText(myDemandPo.getData().getList()
				.get(position).getIntro());
		viewHolder.my_demand_my_num_invited.setText(myDemandPo.getData()
				.getList().get(position).getNum_invited()
				+ "人已邀约");

		// addtime must be a decimal string that fits in a long, or parseLong throws
		// NumberFormatException; the parsed value goes to DateUtil.DateS, and its result follows
		// the publish-time prefix.
		viewHolder.my_demand_date.setText("发布时间："
				+ DateUtil.DateS(Long.valueOf(Long.parseLong(myDemandPo
						.getData().getList().get(position).getAddtime()))));

		return convertView;
	}

	class ViewHolder {
		TextView my_demand_title;
		TextView my_demand_isPay;
		TextView my_demand_reward;

		TextView my_demand_my_num_demands;
		TextView my_demand_intro;
		TextView my_demand_my_num_invited;
		TextView my_demand_date;

	}

}
