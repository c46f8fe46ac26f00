/*
 * Binds a list of skill orders to rows of the new_demand_orders_list_item layout. Every read goes
 * through the MySkillOrderListDataPo given to the constructor, indexing getData().getList() by
 * position in getCount, getItem and getView. getView inflates a row only once, keeps its child
 * views in a ViewHolder stored as the row's tag, and on each call writes the title, nickname,
 * price, start time, avatar, status label and a NEW badge again, so a reused row shows the current
 * order. The Activity is kept only so the badge can be built.
 */
package com.zalvaria.cc.adapter;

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

public class SkillTobeEvaluatedListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private MySkillOrderListDataPo mySkillOrderListDataPo;
	private Context context;
	/**
	 * Used only as the BadgeView constructor argument in getView.
	 */
	private Activity activity;

	public SkillTobeEvaluatedListAdapter(
			MySkillOrderListDataPo mySkillOrderListDataPo, Context context,Activity activity) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.mySkillOrderListDataPo = mySkillOrderListDataPo;
		this.activity = activity;

	}

	@Override
	public int getCount() {

		// Row count is the size of the order list; getItem and getView index the same list, so
		// valid positions run from 0 to size minus 1.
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
		ViewHolder holder;
		// A row is inflated and scanned with findViewById only when the ListView has no view to
		// reuse; a reused row gets its holder back from the tag set below, so the tag must be set
		// before the first return.
		if (convertView == null) {
			holder = new ViewHolder();

			// Inflated with a null parent, so the row is not attached here; the ListView attaches
			// the returned view itself.
			convertView = inflater.inflate(R.layout.new_demand_orders_list_item,
					null);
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
		// "NEW" badge shown next to the nickname for orders with new_status "2"
		if (holder.badge == null) {
			// The badge is created once per holder and kept with it, so later binds of the same
			// row reconfigure that one badge instead of building another.
			holder.badge = new BadgeView(activity,holder.demand_order_lin_logo_nickName);
		}
		BadgeView badge = holder.badge;
		badge.setText("NEW");
		badge.setTextColor(Color.parseColor("#ff6450"));
		badge.setBadgeBackgroundColor(Color.parseColor("#00000000"));

		badge.setBadgePosition(1);
		badge.setAlpha(1);

		badge.setTextSize(13f);

		badge.setBackgroundResource(R.drawable.badgeview_shape_back);
		badge.setBadgeMargin( 45, 50);
		// Showing or hiding on every bind is needed because the badge outlives recycling; without
		// the hide branch, a row reused for an order whose new_status is not "2" would still show
		// NEW.
		if(mySkillOrderListDataPo.getData().getList().get(position).getNew_status().equals("2")){
			badge.show();
		}else{
			badge.hide();
		}
		holder.demand_order_tx_title.setText(mySkillOrderListDataPo.getData()
				.getList().get(position).getTitle());
		holder.demand_order_tx_nickName.setText(mySkillOrderListDataPo
				.getData().getList().get(position).getNickname());
		// The price is shown with a fixed unit suffix appended to the raw price string.
		holder.demand_order_tx_price.setText(mySkillOrderListDataPo
				.getData().getList().get(position).getPrice()
				+ "元/次");
		// A null start date shows a fixed placeholder label; otherwise the string is parsed with
		// Long.parseLong, which throws NumberFormatException for empty or non-numeric text, and
		// the number is formatted by DateUtil.DateS_.
		if(mySkillOrderListDataPo
				.getData().getList().get(position).getDate_start()!=null){
			holder.demand_order_tx_time.setText(DateUtil.DateS_(Long.valueOf(Long.parseLong(mySkillOrderListDataPo
					.getData().getList().get(position).getDate_start()))));
		}else{
			holder.demand_order_tx_time.setText("未确定");
		}
		// The avatar URL is the fixed image host followed by the order's face_s path; ImageLoader
		// loads it asynchronously into the CircularImage with the app-wide default options.
		ImageLoader.getInstance().displayImage(
				"http://img.demo-host.example"
						+ mySkillOrderListDataPo.getData().getList()
								.get(position).getFace_s(),
				holder.demand_order_iv_logo, MyApplication.optionsaappdefaul);
		// These three text colors are set on every bind together with the text.
		holder.demand_order_tx_status.setTextColor(Color.parseColor("#ffa79f"));

		holder.demand_order_tx_nickName.setTextColor(Color
				.parseColor("#ffa79f"));
		holder.demand_order_tx_time.setTextColor(Color.parseColor("#ffa79f"));
		// Status codes "0" to "6" each map to one fixed label; the checks are separate ifs, but
		// since the codes differ, at most one of them matches a given status.
		if (mySkillOrderListDataPo.getData().getList().get(position)
				.getStatus().equals("0")) {
			holder.demand_order_tx_status.setText("待确认");
		}
		if (mySkillOrderListDataPo.getData().getList().get(position)
				.getStatus().equals("1")) {
			holder.demand_order_tx_status.setText("已接受");
		}
		if (mySkillOrderListDataPo.getData().getList().get(position)
				.getStatus().equals("2")) {
			holder.demand_order_tx_status.setText("已付款");
		}
		if (mySkillOrderListDataPo.getData().getList().get(position)
				.getStatus().equals("3")) {
			holder.demand_order_tx_status.setText("买家已选择时间");
		}
		if (mySkillOrderListDataPo.getData().getList().get(position)
				.getStatus().equals("4")) {
			holder.demand_order_tx_status.setText("卖家确认见过");
		}
		if (mySkillOrderListDataPo.getData().getList().get(position)
				.getStatus().equals("5")) {
			holder.demand_order_tx_status.setText("确认见过");
		}
		if (mySkillOrderListDataPo.getData().getList().get(position)
				.getStatus().equals("6")) {
			holder.demand_order_tx_status.setText("已拒绝");
		}
		return convertView;
	}

	/**
	 * Holds the row's child views so findViewById runs only when a row is first inflated; one
	 * holder lives as the tag of each row view.
	 */
	class ViewHolder {
		CircularImage demand_order_iv_logo;
		TextView demand_order_tx_status, demand_order_tx_price,
				demand_order_tx_title, demand_order_tx_nickName,
				demand_order_tx_time, skill_status_tx_skillTitle;
		LinearLayout demand_order_lin_logo_nickName;
		BadgeView badge;
	}

}
