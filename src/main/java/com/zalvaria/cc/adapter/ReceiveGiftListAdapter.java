/*
 * Shows a list of Memgifts as rows with the gift icon, the gift name and its price in gold coins.
 * Each row has a button that opens HomePreviewTableActivity for the member tied to that gift. The
 * adapter reads the list through a public reference on every count and bind, so changes to it
 * appear on the next refresh. getView reuses rows through a ViewHolder kept in the view tag and
 * attaches a fresh click listener on every bind.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.PersonalDetails.HomePreviewTableActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.UserIndfo.Memgifts;
import com.zalvaria.cc.finals.MyApplication;

import java.util.List;

public class ReceiveGiftListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Public and held by reference. The caller's list is the one counted and shown, and any change
	 * to it is seen on the next getCount or getView.
	 */
	public List<Memgifts> appgift_list;
	public ReceiveGiftListAdapter(Context context,List<Memgifts> appgift_list) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.appgift_list = appgift_list;
	}
	@Override 
	public int getCount() {
		return appgift_list .size();
	}

	@Override
	public Object getItem(int position) {
		return this.appgift_list.get(position);
	}

	@Override 
	public long getItemId(int position) {
		// All rows report id 0, so ids are not used to identify gifts.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_receivedgift_list_item, null);
			holder.gift_lv_img=(ImageView) convertView.findViewById(R.id.gift_lv_img);
			holder.gift_tx_GiftName = (TextView) convertView.findViewById(R.id.gift_tx_GiftName);
			holder.gift_tx_GoldNums = (TextView) convertView.findViewById(R.id.gift_tx_GoldNums);
			holder.gift_bt_man=(Button) convertView.findViewById(R.id.gift_bt_man);
	holder.gift_rel_back=(RelativeLayout) convertView.findViewById(R.id.gift_rel_back);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.gift_tx_GiftName.setText(this.appgift_list.get(position).getGiftname());
		// Builds the price line from a label, the gift amount and a gold-coin suffix.
		holder.gift_tx_GoldNums.setText("礼物价格："+this.appgift_list.get(position).getGiftamount()+"个金币");
		// Loads the gift icon from a fixed host plus the gifticon path, using the application's
		// general display options rather than the avatar ones.
		ImageLoader.getInstance().displayImage("http://img.app.example"+this.appgift_list.get(position).getGifticon(), holder.gift_lv_img,MyApplication.options);
		 // Even rows are white and odd rows #f8f8f8, so position 2 is white and position 3 is
		 // tinted.
		 if (position % 2 ==0) {
			 holder.gift_rel_back.setBackgroundColor(Color.parseColor("#ffffff"));  
		} else { 
			 holder.gift_rel_back.setBackgroundColor(Color.parseColor("#f8f8f8")); 
		} 
		 // The listener is replaced on every bind so that it captures the current position.
		 // Without this, a recycled row would still open the member of the row it first showed.
		 holder.gift_bt_man.setOnClickListener(new View.OnClickListener() {
			 @Override
			public void onClick(View v) {
				 Intent intent=new Intent(context, HomePreviewTableActivity.class);
				 // Passes the member id, an empty Name and type "skill" as the extras
				 // HomePreviewTableActivity is started with.
				 intent.putExtra("id", appgift_list.get(position).getMember_id());
				 intent.putExtra("Name", "");
				 intent.putExtra("type","skill"); 
				 context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		RelativeLayout gift_rel_back;
		ImageView gift_lv_img;
		TextView gift_tx_GiftName;
		TextView gift_tx_GoldNums;
		Button gift_bt_man; 
	}

}
