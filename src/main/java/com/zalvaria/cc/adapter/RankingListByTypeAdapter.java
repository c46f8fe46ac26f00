/*
 * Binds the entries of a RankListByType to rows of a ranking list. Each row shows a rank badge, an
 * avatar, the nickname, the age with a popularity figure, a private photo count and the level. A
 * marker appears only on entries whose oneself flag is "1". getCount, getItem and getView all read
 * the same getData() list through the stored reference, so that list must not change size unless
 * the list view is told. getView inflates a row only when none is offered for reuse and keeps its
 * child views in a ViewHolder stored as the row's tag. It then rebinds every field on each call,
 * because a recycled row still carries the previous entry's state.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.RankListByType;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;

public class RankingListByTypeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private RankListByType rankListByType;

	public RankingListByTypeAdapter(RankListByType rankListByType,Context context) {
		this.rankListByType = rankListByType;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}
	@Override
	public int getCount() {
		return this.rankListByType.getData().size();
	}
	@Override
	public Object getItem(int position) {
		return this.rankListByType.getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position gets id 0, so row ids carry no meaning for this list.
		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no row is free for reuse, so one is inflated and its children
		// are looked up once. Otherwise the holder saved in the tag gives the same children
		// without searching again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_ranlinglistby_type_item, null);
			holder.ranking_item_iv_image=(CircularImage) convertView.findViewById(R.id.ranking_item_iv_image);
			holder.ranking_item_tx_nickName = (TextView) convertView.findViewById(R.id.ranking_item_tx_nickName);
			holder.ranking_item_tx_age = (TextView) convertView.findViewById(R.id.ranking_item_tx_age);
			holder.ranking_item_priphtoNum=(TextView) convertView.findViewById(R.id.ranking_item_priphtoNum);
			holder.ranking_item_tx_level = (TextView) convertView.findViewById(R.id.ranking_item_tx_level);
			holder.ranking_item_tx_top=(TextView) convertView.findViewById(R.id.ranking_item_tx_top);
			holder.ic_blacj=(LinearLayout) convertView.findViewById(R.id.ic_blacj);
			holder.ranking_item_lin_isReally=(LinearLayout) convertView.findViewById(R.id.ranking_item_lin_isReally);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The badge shows position plus one. Positions 0 to 2 (ranks 1 to 3) get the orange shape,
		// and position 3 onward (rank 4 and up) gets the white one. Both branches set a background
		// so that a recycled top-three row loses its orange.
		holder.ranking_item_tx_top.setText(""+(position+1));
		if (position>2) { 
			holder.ranking_item_tx_top.setBackgroundResource(R.drawable.text_shape_yuan_wite);
		}else {
			holder.ranking_item_tx_top.setBackgroundResource(R.drawable.text_shape_yuan_orange);
		}
		
		// The marker is visible only when oneself equals "1". The GONE branch clears a marker left
		// over from a recycled row.
		if (this.rankListByType.getData().get(position).getOneself().equals("1")) {
			holder.ranking_item_lin_isReally.setVisibility(View.VISIBLE);
		}else {
			holder.ranking_item_lin_isReally.setVisibility(View.GONE);
		}
		
		
		holder.ranking_item_tx_nickName.setText(this.rankListByType.getData().get(position).getNickname());
		// Joins the age, an age suffix and a popularity label with the popularity value into one
		// line.
		holder.ranking_item_tx_age.setText(this.rankListByType.getData().get(position).getAge()+"岁  人气值："+this.rankListByType.getData().get(position).getPopularity());
		holder.ranking_item_priphtoNum.setText("  "+this.rankListByType.getData().get(position).getPrivate_photos());
		holder.ranking_item_tx_level.setText("  LV"+this.rankListByType.getData().get(position).getLevel()+" "+this.rankListByType.getData().get(position).getLevel_name()+"  ");
		// The avatar path from getFace_s is appended to a fixed image host and loaded
		// asynchronously by the shared ImageLoader with the application's default display options.
		ImageLoader.getInstance().displayImage("http://img.app.example"+this.rankListByType.getData().get(position).getFace_s(),holder.ranking_item_iv_image,MyApplication.optionsaappdefaul);
		// Stripes the rows: even positions are white and odd ones light grey, for example position
		// 4 is white and position 5 is grey.
		if (position%2==0) {
			holder.ic_blacj.setBackgroundColor(Color.parseColor("#ffffff"));  
		}else {
			holder.ic_blacj.setBackgroundColor(Color.parseColor("#efefef"));
		}
		return convertView;
	}

	class ViewHolder {
		LinearLayout ic_blacj;
		CircularImage ranking_item_iv_image;
		TextView ranking_item_tx_nickName;
		TextView ranking_item_tx_age;
		TextView ranking_item_priphtoNum;
		TextView ranking_item_tx_level;
		TextView ranking_item_tx_top;
		LinearLayout ranking_item_lin_isReally;

	}

}
