/*
 * Lays out the gifts from a GiftsList as selectable tiles showing the icon, the title, the gold
 * amount and a second label built from the same amount. One tile at a time can be highlighted,
 * chosen by the index passed to setSelectItem. getView compares each position with that index,
 * giving the selected tile the second glass background and a visible check mark and resetting all
 * other tiles. Row views are reused through a ViewHolder held in the tag.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.GiftsList;
import com.zalvaria.cc.finals.MyApplication;

public class SelectGiftsAdapter extends BaseAdapter {
	private LayoutInflater inflater;  
	private Context context;
	private GiftsList giftsList;
	/**
	 * Position of the highlighted tile. It starts at -1, which no position can equal, so nothing
	 * is highlighted at first.
	 */
	private int selectItem = -1;

	public SelectGiftsAdapter(GiftsList giftsList,Context context) {
		this.giftsList = giftsList;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}
	@Override
	public int getCount() {
		// The gift list sits two levels down, under getData().getGift(). Count, item and bind all
		// read that same list.
		return this.giftsList.getData().getGift().size();
	}
	@Override
	public Object getItem(int position) {
		return this.giftsList.getData().getGift().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns 0 for every tile, so ids are not used.
		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.new_actiivty_select_gifts_item, null);
			holder.select_gifts_img=(ImageView) convertView.findViewById(R.id.select_gifts_img);
			holder.select_gifts_isCheck=(ImageView) convertView.findViewById(R.id.select_gifts_isCheck);
			holder.select_gift_title = (TextView) convertView.findViewById(R.id.select_gift_title);
			holder.select_gift_money = (TextView) convertView.findViewById(R.id.select_gift_money);
			holder.select_gift_integral=(TextView) convertView.findViewById(R.id.select_gift_integral);
			holder.select_gifts_lin_backl=(LinearLayout) convertView.findViewById(R.id.select_gifts_lin_back);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		// Loads the icon from a fixed host plus the gift's icon path. The third argument passed
		// here is the application's mImageLoadingListenerImpl.
		ImageLoader.getInstance().displayImage("http://img.app.example"+this.giftsList.getData().getGift().get(position).getIcon(),holder.select_gifts_img,MyApplication.mImageLoadingListenerImpl);
		holder.select_gift_title.setText(this.giftsList.getData().getGift().get(position).getTitle());
		holder.select_gift_money.setText("金币 "+this.giftsList.getData().getGift().get(position).getAmount());
		// The second label reuses getAmount, the same value as the gold line above it.
		holder.select_gift_integral.setText("魅力值 +"+this.giftsList.getData().getGift().get(position).getAmount());
		// Only the tile equal to selectItem gets the highlighted background and the visible check
		// mark. Every other tile is reset to the plain background with the check INVISIBLE, so it
		// still takes up its space and the tile size stays the same.
		if (position == selectItem) {
			holder.select_gifts_lin_backl.setBackgroundResource(R.mipmap.glass_icon_2);
			holder.select_gifts_isCheck.setVisibility(View.VISIBLE);
		}else {
			holder.select_gifts_lin_backl.setBackgroundResource(R.mipmap.glass_icon_1);
			holder.select_gifts_isCheck.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	/**
	 * Only stores the index and does not redraw the list. The highlight moves after the caller
	 * refreshes the adapter, for example with notifyDataSetChanged.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	class ViewHolder {
		ImageView select_gifts_img;
		ImageView select_gifts_isCheck;
		TextView select_gift_title;
		TextView select_gift_money;
		TextView select_gift_integral;
		LinearLayout select_gifts_lin_backl;
	}

}
