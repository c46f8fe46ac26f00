/*
 * Turns a DemandOrderDataPo's order list into ListView rows, one row per entry, all using the
 * new_demand_orders_list_item layout. getCount, getItem and getView each read through
 * getData().getList() on every call, so the adapter keeps no copy and always shows the bean's
 * current list. getView reuses recycled rows through a ViewHolder kept in the view's tag. For each
 * order it sets the title, nickname, price line and formatted time, loads the avatar with
 * Universal Image Loader, maps the status code to a label, and shows a NEW badge only when
 * new_status is "0".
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
import com.zalvaria.cc.beans.demand.DemandOrderDataPo;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.DateUtil;

/**
 * 我约TA的进行中需求订单列表的适配
 * 
 */
public class DemandCarriedOutOrdersMeZalvaRiaListAdapter  extends BaseAdapter{


	/**
	 * The inflater is built once from the constructor's context and inflates each new row.
	 */
	private LayoutInflater inflater;
	private Context context;
	private DemandOrderDataPo demandOrderDataPo;
	/**
	 * The BadgeView for each row is built with this Activity rather than with the Context.
	 */
	private Activity activity;
	public DemandCarriedOutOrdersMeZalvaRiaListAdapter(DemandOrderDataPo demandOrderDataPo,Context con, Activity activi) {
		inflater = LayoutInflater.from(con);
		context = con;
		this.demandOrderDataPo = demandOrderDataPo;
		this.activity =activi;
		
	}

	/**
	 * The row count is the live list size, so an empty list gives zero rows.
	 */
	@Override
	public int getCount() {
		return demandOrderDataPo.getData().getList().size();
	}

	@Override
	public Object getItem(int position) {
		return demandOrderDataPo.getData().getList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// convertView is null only when the ListView has no recycled row to offer. The layout is
		// then inflated, and its child views are looked up once and cached in a ViewHolder stored
		// as the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.new_demand_orders_list_item, null);
			holder.demand_order_iv_logo = (CircularImage) convertView.findViewById(R.id.demand_order_iv_logo);
			holder.demand_order_tx_nickName = (TextView) convertView.findViewById(R.id.demand_order_tx_nickName);
			holder.skill_status_tx_skillTitle = (TextView) convertView.findViewById(R.id.skill_status_tx_skillTitle);
			holder.demand_order_tx_price = (TextView) convertView.findViewById(R.id.demand_order_tx_price);
			holder.demand_order_tx_title = (TextView) convertView.findViewById(R.id.demand_order_tx_title);
			holder.demand_order_tx_status = (TextView) convertView.findViewById(R.id.demand_order_tx_status);
			holder.demand_order_tx_time = (TextView) convertView.findViewById(R.id.demand_order_tx_time);
			holder.demand_order_lin_logo_nickName = (LinearLayout) convertView.findViewById(R.id.demand_order_lin_logo_nickName);
			holder.badge = new BadgeView(activity, holder.demand_order_lin_logo_nickName);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}

		// One BadgeView is attached to the logo/nickname layout when the row is created, and
		// recycled rows reuse it.
		BadgeView badge = holder.badge;
		// The badge styling is applied again on every bind, so a recycled row gets the same text,
		// colours, position and margins whatever item it showed before.
		badge.setText("NEW");
		badge.setTextColor(Color.parseColor("#ff6450"));
		badge.setBadgeBackgroundColor(Color.parseColor("#00000000"));
		badge.setBadgePosition(1);
		badge.setAlpha(1);
		badge.setTextSize(13);
		badge.setBackgroundResource(R.drawable.badgeview_shape_back);
		badge.setBadgeMargin(45, 50);
		// new_status "0" shows the badge and any other value hides it. The hide branch matters
		// because a recycled row may still show a badge from its earlier item.
		if(demandOrderDataPo.getData().getList().get(position).getNew_status().equals("0")){
			badge.show();
		}else{
			badge.hide();
		}
		holder.demand_order_tx_title.setText(demandOrderDataPo.getData().getList().get(position).getTitle());
		holder.demand_order_tx_nickName.setText(demandOrderDataPo.getData().getList().get(position).getNickname());
		// Reward and duration go into one line, so reward "200" and about_time "2" give "200元/次
		// 约2小时".
		holder.demand_order_tx_price.setText(demandOrderDataPo.getData().getList().get(position).getReward() + "元/次 约" + demandOrderDataPo.getData().getList().get(position).getAbout_time() + "小时");
		// date_time is parsed as a decimal long before DateUtil formats it. An empty or
		// non-numeric string makes Long.parseLong throw NumberFormatException, and the bind fails.
		holder.demand_order_tx_time.setText(DateUtil.DateS_(Long.valueOf(Long.parseLong(demandOrderDataPo.getData().getList().get(position).getDate_time()))));
		// The getFace_s path is appended to a fixed image host prefix, and the display options
		// come from MyApplication.
		ImageLoader.getInstance().displayImage("http://img.example" + demandOrderDataPo.getData().getList().get(position).getFace_s(), holder.demand_order_iv_logo, MyApplication.optionsaappdefaul);
		// Status codes map to labels: "0" pending, "1" accepted, "2" paid, "3" and "4" not yet
		// enabled, "5" confirmed met, "6" refused. Each test compares against a different value,
		// so at most one of them sets the text.
		if(demandOrderDataPo.getData().getList().get(position).getStatus().equals("0")){
			holder.demand_order_tx_status.setText("待确认");
		}
		if(demandOrderDataPo.getData().getList().get(position).getStatus().equals("1")){
			holder.demand_order_tx_status.setText("已接受");
		}
		if(demandOrderDataPo.getData().getList().get(position).getStatus().equals("2")){
			holder.demand_order_tx_status.setText("已付款");
		}
		if(demandOrderDataPo.getData().getList().get(position).getStatus().equals("3") ||demandOrderDataPo.getData().getList().get(position).getStatus().equals("4") ){
			holder.demand_order_tx_status.setText("暂未启用");
		}
		
		if(demandOrderDataPo.getData().getList().get(position).getStatus().equals("5")){
			holder.demand_order_tx_status.setText("确认见过");
		}
		if(demandOrderDataPo.getData().getList().get(position).getStatus().equals("6")){
			holder.demand_order_tx_status.setText("已拒绝");
		}
		return convertView;
	}


	/**
	 * Caches a row's child views and its badge, so rebinding a recycled row needs no further
	 * findViewById calls.
	 */
	class ViewHolder {
		CircularImage demand_order_iv_logo;
		TextView skill_status_tx_skillTitle;
		TextView demand_order_tx_nickName;
		TextView demand_order_tx_price;
		TextView demand_order_tx_title;
		TextView demand_order_tx_status;
		TextView demand_order_tx_time;
		
		LinearLayout demand_order_lin_logo_nickName;
		BadgeView badge;
	}
}
