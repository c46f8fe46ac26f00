/*
 * Adapter that turns the order list inside a MySkillOrderListDataPo into rows showing avatar,
 * nickname, title, price per session, start time, a status label and a NEW badge. getCount and
 * getItem read the list straight from the held object, so after the list changes the caller must
 * notify the adapter. Rows are reused through a ViewHolder stored in the view's tag, and each
 * holder creates its BadgeView once and restyles it on every bind.
 */
package com.zalvaria.cc.demand;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.viewbadger.BadgeView;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.MySkillOrderListDataPo;
import com.zalvaria.cc.beans.demand.mySkillOrder_List;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.DateUtil;

public class SkillCarriedOutOrdersListAdapter1 extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Must not be null and must hold a data object with a list, since getCount and getView
	 * dereference getData().getList() without checks.
	 */
	private MySkillOrderListDataPo mySkillOrderListDataPo;
	/**
	 * Used only as the context for the BadgeView.
	 */
	private Activity activity;

	public SkillCarriedOutOrdersListAdapter1(
			MySkillOrderListDataPo mySkillOrderListDataPo, Context context,
			Activity activity) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.mySkillOrderListDataPo = mySkillOrderListDataPo;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return mySkillOrderListDataPo.getData().getList().size();
	}

	@Override
	public Object getItem(int position) {
		return mySkillOrderListDataPo.getData().getList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated and its views looked up only when there is no recycled view; otherwise
		// the holder is taken from the tag.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(
					R.layout.new_demand_orders_list_item, null);

			holder.demand_order_iv_logo = (CircularImage) convertView
					.findViewById(R.id.demand_order_iv_logo);
			holder.demand_order_tx_nickName = (TextView) convertView
					.findViewById(R.id.demand_order_tx_nickName);
			holder.skill_status_tx_skillTitle = (TextView) convertView
					.findViewById(R.id.skill_status_tx_skillTitle);
			holder.demand_order_tx_price = (TextView) convertView
					.findViewById(R.id.demand_order_tx_price);
			holder.demand_order_tx_title = (TextView) convertView
					.findViewById(R.id.demand_order_tx_title);
			holder.demand_order_tx_status = (TextView) convertView
					.findViewById(R.id.demand_order_tx_status);
			holder.demand_order_tx_time = (TextView) convertView
					.findViewById(R.id.demand_order_tx_time);
			holder.demand_order_lin_logo_nickName = (LinearLayout) convertView
					.findViewById(R.id.demand_order_lin_logo_nickName);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The badge is attached to the logo/nickname layout the first time a holder is bound and
		// kept for every later reuse of that row.
		if (holder.badgeView == null) {
			holder.badgeView = new BadgeView(activity,
					holder.demand_order_lin_logo_nickName);
		}
		BadgeView badgeView = holder.badgeView;
		badgeView.setText("NEW");

		badgeView.setTextColor(Color.parseColor("#ff6450"));
		badgeView.setBadgeBackgroundColor(Color.parseColor("#00000000"));
		badgeView.setBadgePosition(1);
		badgeView.setAlpha(1);
		badgeView.setTextSize(13);
		badgeView.setBackgroundResource(R.drawable.badgeview_shape_back);
		badgeView.setBadgeMargin(45, 50);
		// hide() in the else branch keeps a reused row from showing a badge left over from the
		// item it showed before; only new_status "1" shows it.
		if (mySkillOrderListDataPo.getData().getList().get(position)
				.getNew_status().equals("1")) {
			badgeView.show();
		} else {
			badgeView.hide();
		}

		holder.demand_order_tx_title.setText(mySkillOrderListDataPo.getData()
				.getList().get(position).getTitle());
		holder.demand_order_tx_nickName.setText(mySkillOrderListDataPo
				.getData().getList().get(position).getNickname());
		holder.demand_order_tx_price.setText(mySkillOrderListDataPo.getData()
				.getList().get(position).getPrice()
				+ "元/次");
		// date_start is a numeric string parsed with Long.parseLong and formatted by
		// DateUtil.DateS_; a null value shows "未确定" instead.
		if (mySkillOrderListDataPo.getData().getList().get(position)
				.getDate_start() != null) {

			holder.demand_order_tx_time.setText(DateUtil.DateS_(Long
					.parseLong((mySkillOrderListDataPo.getData().getList()
							.get(position).getDate_start()))));

		} else {
			holder.demand_order_tx_time.setText("未确定");
		}

		// The avatar URL is the fixed image host followed by the item's face_s path, loaded with
		// MyApplication.optionsaappdefaul.
		ImageLoader.getInstance().displayImage(
				"http://img.meetapp.example"
						+ mySkillOrderListDataPo.getData().getList()
								.get(position).getFace_s(),

				holder.demand_order_iv_logo,

				MyApplication.optionsaappdefaul);

		// These text colours are set on every bind, whatever the status.
		holder.demand_order_tx_status.setTextColor(Color.parseColor("#ffa79f"));
		holder.demand_order_tx_nickName.setTextColor(Color
				.parseColor("#ffa79f"));
		holder.demand_order_tx_time.setTextColor(Color.parseColor("#ffa79f"));
		// Status codes "0", "1", "2", "3", "4", "7" and "8" each map to a label; any other value
		// sets no status text in this bind.
		if (mySkillOrderListDataPo.getData().getList().get(position)
				.getStatus().equals("0")) {
			holder.demand_order_tx_status.setText("待确认");
		}
		if (mySkillOrderListDataPo.getData().getList().get(position)
				.getStatus().equals("1")) {
			holder.demand_order_tx_status.setText("已接单");

		}
		if (mySkillOrderListDataPo.getData().getList().get(position)
				.getStatus().equals("2")) {
			holder.demand_order_tx_status.setText("已付款");
		}
		if (mySkillOrderListDataPo.getData().getList().get(position)
				.getStatus().equals("3")) {
			holder.demand_order_tx_status.setText("已选择时间");
		}
		if (mySkillOrderListDataPo.getData().getList().get(position)
				.getStatus().equals("4")) {
			holder.demand_order_tx_status.setText("确认见过");
		}
		if (mySkillOrderListDataPo.getData().getList().get(position)
				.getStatus().equals("7")) {
			holder.demand_order_tx_status.setText("已完成");
		}
		if (mySkillOrderListDataPo.getData().getList().get(position)
				.getStatus().equals("8")) {
			holder.demand_order_tx_status.setText("已取消");
		}

		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs only when the row is inflated; badgeView is
	 * filled in lazily by getView.
	 */
	class ViewHolder {
		private BadgeView badgeView;
		private LinearLayout demand_order_lin_logo_nickName;
		private CircularImage demand_order_iv_logo;
		private TextView demand_order_tx_nickName, demand_order_tx_price,
				demand_order_tx_title, demand_order_tx_status,
				demand_order_tx_time, skill_status_tx_skillTitle;
	}
}
