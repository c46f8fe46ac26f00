/*
 * Feeds a list with one user's gift entries, read from womanUserInfo.getData().getMemgifts() on
 * every call, so that list must exist before the view first asks for the count. Each row reuses
 * its view through a ViewHolder kept in the tag. It shows the gift icon through the shared
 * ImageLoader and the gift amount after a fixed label.
 */
package com.zalvaria.cc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.userinfo.UserInfo;
import com.zalvaria.cc.finals.MyApplication;

public class SendGirlGiftListAdapter extends BaseAdapter {
	
	private UserInfo womanUserInfo;
	
	private LayoutInflater inflater;
	private Context context;

	
	public SendGirlGiftListAdapter(UserInfo womanUserInfo,
			Context context) {
		   this.womanUserInfo=womanUserInfo;  
	       this.inflater = LayoutInflater.from(context);  
	       this.context=context;
	}

	@Override
	public int getCount() {
		return womanUserInfo.getData().getMemgifts().size();
	}

	@Override
	public Object getItem(int position) {
		return womanUserInfo.getData().getMemgifts().get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows report id 0, so only the position identifies a gift.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflation and view lookup happen only for new rows; reused rows take their holder back
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = inflater.inflate(R.layout.activity_girl_gift_list_item, null);
			holder.girl_gift_iv_giftImg = (ImageView) convertView .findViewById(R.id.girl_gift_iv_giftImg);
			holder.girl_gift_tx_Score = (TextView) convertView .findViewById(R.id.girl_gift_tx_Score);
	       
			convertView.setTag(holder);
		} else {
			
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The icon path is appended to a fixed host prefix and drawn with the application-wide
		// display options.
		ImageLoader.getInstance().displayImage("http://img.example"+womanUserInfo.getData().getMemgifts().get(position).getGifticon(), holder.girl_gift_iv_giftImg, MyApplication.options);
		
		// For example, a gift amount of 20 is shown as the label followed directly by 20, with no
		// separator.
		holder.girl_gift_tx_Score.setText("亲密度"+womanUserInfo.getData().getMemgifts().get(position).getGiftamount());
		
		return convertView;
	}
	
	// 视图容器
	class ViewHolder {
		ImageView girl_gift_iv_giftImg;
		TextView girl_gift_tx_Score;
		
	}

	
	

}
