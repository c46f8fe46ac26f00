/*
 * Shows the completed demand orders from a DemandOrderDataPo as ListView rows built from
 * new_demand_orders_list_item. Count, item lookup and binding all go through getData().getList()
 * each time, so the adapter reflects the bean's current list. getView recycles rows through a
 * ViewHolder in the view tag, and it creates each row's badge lazily on its first bind. Binding
 * fills title, nickname, price, time, avatar and status label, and shows the NEW badge when
 * new_status is "2".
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
 * 我约TA的已完成需求订单列表的适配
 * 
 */
public class DemandCompletedtOrdersMeZalvaRiaListAdapter  extends BaseAdapter{


	/**
	 * Inflates each new row. It is taken once from the constructor's context.
	 */
	private LayoutInflater inflater;
	private Context context;
	private DemandOrderDataPo demandOrderDataPo;
	/**
	 * The Activity used to construct each row's BadgeView.
	 */
	private Activity activity;
	public DemandCompletedtOrdersMeZalvaRiaListAdapter(DemandOrderDataPo demandOrderDataPo,Context con, Activity activi) {
		inflater = LayoutInflater.from(con);
		context = con;
		this.demandOrderDataPo = demandOrderDataPo;
		this.activity =activi;
		
	}

	/**
	 * Returns the current list size, so an empty list shows no rows.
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
	public View getView(int position, View convertView,ViewGroup parent) {
		final ViewHolder holder;
		// Only a null convertView inflates a new row. Unlike the badge, the child views are looked
		// up here once and kept in the tag.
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
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}

		// Each row creates one BadgeView on the logo/nickname layout and reuses it on later binds.
		if (holder.badge == null) {
			// A freshly inflated row's holder has a null badge because the field starts unset, so
			// the badge is built on that row's first bind only.
			holder.badge = new BadgeView(activity, holder.demand_order_lin_logo_nickName);
		}
		BadgeView badge = holder.badge;
		// The badge is fully restyled on every bind, so a recycled row looks the same whichever
		// item it held before.
		badge.setText("NEW");
		badge.setTextColor(Color.parseColor("#ff6450"));
		badge.setBadgeBackgroundColor(Color.parseColor("#00000000"));
		badge.setBadgePosition(1);
		badge.setAlpha(1);
		badge.setTextSize(13);
		badge.setBackgroundResource(R.drawable.badgeview_shape_back);
		badge.setBadgeMargin(45, 50);
		// new_status "2" shows the badge and all other values hide it. This also removes a badge
		// that a recycled row carried over.
		if(demandOrderDataPo.getData().getList().get(position).getNew_status().equals("2")){
			badge.show();
		}else{
			badge.hide();
		}
		holder.demand_order_tx_title.setText(demandOrderDataPo.getData().getList().get(position).getTitle());
		holder.demand_order_tx_nickName.setText(demandOrderDataPo.getData().getList().get(position).getNickname());
		// Price text joins reward and about_time, so "300" and "3" become "300元/次 约3小时".
		holder.demand_order_tx_price.setText(demandOrderDataPo.getData().getList().get(position).getReward() + "元/次 约" + demandOrderDataPo.getData().getList().get(position).getAbout_time() + "小时");
		// date_time has to parse as a decimal long. Empty or non-numeric text throws
		// NumberFormatException from Long.parseLong.
		holder.demand_order_tx_time.setText(DateUtil.DateS_(Long.valueOf(Long.parseLong(demandOrderDataPo.getData().getList().get(position).getDate_time()))));
		// The image URL is a fixed host prefix followed by the getFace_s path, with
		// MyApplication's shared display options.
		ImageLoader.getInstance().displayImage("http://img.example" + demandOrderDataPo.getData().getList().get(position).getFace_s(), holder.demand_order_iv_logo, MyApplication.optionsaappdefaul);
		// The code maps to a label: "0" pending, "1" accepted, "2" paid, "3" and "4" not yet
		// enabled, "5" confirmed met, "6" refused. At most one of these separate tests matches.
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
	 * Cached child views and badge for one row, kept as that row's tag.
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
