/*
 * Binds skill orders from a MySkillOrder response to the rows of an order list. getCount, getItem
 * and getView all read through mySkillOrder.getData().getList() on each call, so the rows reflect
 * whatever that list holds when the list view asks. getView inflates a row once and caches its
 * child views in a ViewHolder kept as the row's tag. It then fills in the title, price, unit,
 * creation time, age, nickname, status, start date and avatar for the order at that position,
 * turning string codes into fixed Chinese labels.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.MySkillOrder;
import com.zalvaria.cc.beans.demand.mySkillOrderlist;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.DateUtil;

public class Ta2MeOrderListAdapter extends BaseAdapter{
	/**
	 * Every row is read from here, and this adapter never copies or changes it.
	 */
	private MySkillOrder mySkillOrder;
	private LayoutInflater inflater;
	private Context context;
	
	public Ta2MeOrderListAdapter(MySkillOrder mySkillOrder,Context context) {
		super();
		this.mySkillOrder = mySkillOrder;
		this.inflater = LayoutInflater.from(context);
		this.context=context;
	}

	@Override
	public int getCount() {
		return mySkillOrder.getData().getList().size();
	}

	@Override
	public Object getItem(int position) {
		return mySkillOrder.getData().getList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a newly inflated row needs its child views looked up. A recycled row brings its
		// holder back through getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.fragment_ta2me_list_item, null);
			holder.order_addTime=(TextView)convertView.findViewById(R.id.order_addTime);
			holder.order_status=(TextView)convertView.findViewById(R.id.order_status);
			holder.order_time=(TextView)convertView.findViewById(R.id.order_time);
			holder.order_money=(TextView)convertView.findViewById(R.id.order_money);
			holder.order_title=(TextView)convertView.findViewById(R.id.order_title);
			holder.order_Distance=(TextView)convertView.findViewById(R.id.order_Distance);
			holder.order_age=(TextView)convertView.findViewById(R.id.order_age);
			holder.order_nickName=(TextView)convertView.findViewById(R.id.order_nickName);
			holder.order_iv_logo=(CircularImage)convertView.findViewById(R.id.order_iv_logo);
			holder.order_mon_type=(TextView)convertView.findViewById(R.id.order_mon_type);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.order_title.setText(mySkillOrder.getData().getList().get(position).getTitle());
		holder.order_money.setText(mySkillOrder.getData().getList().get(position).getPrice());
		
		
		// Unit codes become price suffixes: "0" per hour, "1" per order, "2" per session, "3" per
		// half day, "4" per day. getUnit must not return null, because equals is called on it.
		if(mySkillOrder.getData().getList().get(position).getUnit().equals("0")){
			holder.order_mon_type.setText("元/小时");
		}
		if(mySkillOrder.getData().getList().get(position).getUnit().equals("1")){
			holder.order_mon_type.setText("元/单");
		}
		if(mySkillOrder.getData().getList().get(position).getUnit().equals("2")){
			
			holder.order_mon_type.setText("元/场");
		}
		
		if(mySkillOrder.getData().getList().get(position).getUnit().equals("3")){
			
			holder.order_mon_type.setText("元/半天");
		}
		
		if(mySkillOrder.getData().getList().get(position).getUnit().equals("4")){
			holder.order_mon_type.setText("元/天");
		}
		
		
		
		// addtime must be a numeric string, or Long.parseLong throws NumberFormatException. The
		// parsed value is formatted by DateUtil.DateS and shown after a "creation time" label.
		holder.order_addTime.setText("创建时间  "+DateUtil.DateS(Long.parseLong(mySkillOrder.getData().getList().get(position).getAddtime())));
		holder.order_age.setText(mySkillOrder.getData().getList().get(position).getAge()+"岁");
		holder.order_nickName.setText(mySkillOrder.getData().getList().get(position).getNickname());
		// Status codes "0" to "4" mean awaiting payment, paid, accepted, rejected and in
		// arbitration, and they ignore is_success.
		if(mySkillOrder.getData().getList().get(position).getStatus().equals("0")){
			holder.order_status.setText("等待付款");
		}
		if(mySkillOrder.getData().getList().get(position).getStatus().equals("1")){
			holder.order_status.setText("已经付款");
		}
		if(mySkillOrder.getData().getList().get(position).getStatus().equals("2")){
			holder.order_status.setText("已接单");
		}
		if(mySkillOrder.getData().getList().get(position).getStatus().equals("3")){
			holder.order_status.setText("已拒绝");
		}
		
		if(mySkillOrder.getData().getList().get(position).getStatus().equals("4")){
			holder.order_status.setText("仲裁中");
		}
		
		
		// Codes "5" and "6" also depend on is_success. Status "5" with "1" shows arbitration
		// failed, and with "0" arbitration succeeded. Status "6" with "0" shows not completed, and
		// with "1" completed. For example, status "6" with is_success "1" fails every earlier test
		// and lands on completed.
		if(mySkillOrder.getData().getList().get(position).getStatus().equals("5")&&mySkillOrder.getData().getList().get(position).getIs_success().equals("1")){
			holder.order_status.setText("仲裁失败");
		}
		
		
		if(mySkillOrder.getData().getList().get(position).getStatus().equals("5")&&mySkillOrder.getData().getList().get(position).getIs_success().equals("0")){
			holder.order_status.setText("仲裁成功");
		}
		
		if(mySkillOrder.getData().getList().get(position).getStatus().equals("6")&&mySkillOrder.getData().getList().get(position).getIs_success().equals("0")){
			holder.order_status.setText("未完成");
		}
		
		if(mySkillOrder.getData().getList().get(position).getStatus().equals("6")&&mySkillOrder.getData().getList().get(position).getIs_success().equals("1")){
			holder.order_status.setText("已完成");
		}
		
		// The start date is parsed and formatted the same way as the creation time, but with no
		// label.
		holder.order_time.setText(DateUtil.DateS(Long.parseLong(mySkillOrder.getData().getList().get(position).getDate_start())));
		// The getFace_s path is appended to a fixed image host prefix and loaded asynchronously
		// with the shared MyApplication.optionsaappdefaul options.
		ImageLoader.getInstance().displayImage("http://img.photoapp.example"+mySkillOrder.getData().getList().get(position).getFace_s(),holder.order_iv_logo,MyApplication.optionsaappdefaul);
		
		
		return convertView;
	}
	/**
	 * Holds the child views found once per inflated row, so later binds skip findViewById.
	 */
	class ViewHolder {
		TextView order_addTime;
		TextView order_status;
		TextView order_time;
		TextView order_money;
		TextView order_title;
		TextView order_Distance;
		TextView order_age;
		TextView order_nickName;
		TextView order_mon_type;
		CircularImage order_iv_logo;
	}
}
