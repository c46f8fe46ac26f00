/*
 * Builds a ranking list of recommended women from RecommendList. Each row shows a 1-based rank
 * badge, a nickname, age and height, a level number and name, and a circular face image. Rows are
 * inflated once and their views kept in a ViewHolder tag. The badge, text and background are all
 * set on every bind, so recycled rows never keep another row's styling.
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
import com.zalvaria.cc.beans.reg.Recommend;
import com.zalvaria.cc.beans.reg.RecommendList;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;

public class WomanRecommendListAdapter extends BaseAdapter {
	private RecommendList recommendList;
	private LayoutInflater inflater;
	private Context context;

	public WomanRecommendListAdapter(RecommendList recommendList,
			Context context) {
		super();
		this.recommendList = recommendList;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return recommendList.getData().size();
	}

	@Override
	public Object getItem(int position) {
		return recommendList.getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.fragment_recommend_woman_item, null);
			holder.ranking_item_woman_iv_image = (CircularImage) convertView
					.findViewById(R.id.ranking_item_woman_iv_image);
			holder.ranking_item_woman_tx_nickName = (TextView) convertView
					.findViewById(R.id.ranking_item_woman_tx_nickName);
			holder.ranking_item_woman_tx_age = (TextView) convertView
					.findViewById(R.id.ranking_item_woman_tx_age);
			holder.ranking_item_woman_tx_level = (TextView) convertView
					.findViewById(R.id.ranking_item_woman_tx_level);
			holder.back_dd=(LinearLayout)convertView
					.findViewById(R.id.back_dd);
			
			holder.ranking_item_tx_top = (TextView) convertView
					.findViewById(R.id.ranking_item_tx_top);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Java evaluates left to right, so position + 1 is added first and then turned into text.
		// Position 0 shows "1".
		holder.ranking_item_tx_top.setText(position + 1 + "");
		
		// Ranks 1 to 3 (positions 0 to 2) get the orange round badge, and all later ranks get
		// text_shape_yuan_wite. Position 3 shows "4" on the latter.
		if(position>2){
			holder.ranking_item_tx_top.setBackgroundResource(R.drawable.text_shape_yuan_wite);
		}else{
			holder.ranking_item_tx_top.setBackgroundResource(R.drawable.text_shape_yuan_orange);
		}
		
		holder.ranking_item_woman_tx_nickName.setText(recommendList.getData()
				.get(position).getNickname());
		// Age comes first, then height in cm, with two padding spaces after each, for example age
		// 23 and height 165 read "23岁  165cm  ".
		holder.ranking_item_woman_tx_age.setText(recommendList.getData()
				.get(position).getAge()
				+ "岁  "
				+ recommendList.getData().get(position).getHeight() + "cm  ");
		holder.ranking_item_woman_tx_level.setText("  LV"
				+ recommendList.getData().get(position).getLevel()
				+ "\u0020"
				+ recommendList.getData().get(position).getLevel_name()
				+ "  ");
		// Loads with MyApplication.optionsman, not the optionsaappdefaul options that the other
		// adapters use.
		ImageLoader.getInstance()
				.displayImage(
						"http://img.photoapp.example"
								+ recommendList.getData().get(position)
										.getFace_s(),
						holder.ranking_item_woman_iv_image,
						MyApplication.optionsman);

		// Even positions get white and odd positions light grey, so position 0 is white and
		// position 1 is #efefef.
		if (position % 2 == 0) {
			holder.back_dd.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			holder.back_dd.setBackgroundColor(Color.parseColor("#efefef"));
		}
		return convertView;
	}

	/**
	 * Holds the six child views found when a row is first inflated, including the back_dd
	 * container whose colour alternates.
	 */
	class ViewHolder {
		LinearLayout back_dd;
		CircularImage ranking_item_woman_iv_image;
		TextView ranking_item_woman_tx_nickName;
		TextView ranking_item_woman_tx_age;
		TextView ranking_item_woman_tx_level;
		TextView ranking_item_tx_top;
	}
}
