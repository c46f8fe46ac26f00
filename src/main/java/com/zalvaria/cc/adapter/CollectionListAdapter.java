/*
 * Fills rows of a saved-members list from a CollectionListPo, reusing the ranking row layout
 * activity_ranlinglistby_type_item. getView inflates a row only when no recycled view is offered
 * and caches the row's children in a ViewHolder stored as its tag. On every bind it writes the
 * nickname, the age, height and popularity line, the private-photo count and the level, loads the
 * avatar with MyApplication.optionswoman, and stripes the background by position. The layout's
 * rank badge and isReally block are hidden in every row.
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
import com.zalvaria.cc.beans.MyCollection;
import com.zalvaria.cc.beans.CollectionListPo;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;

/**
 * 名称：CollectionListAdapter 作用：收藏列表
 */
public class CollectionListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private CollectionListPo collectionListPo;
	private Context context;

	/**
	 * Caches the row's children so that recycled rows skip the view lookups.
	 */
	class ViewHolder {
		CircularImage ranking_item_iv_image;
		TextView ranking_item_tx_nickName;
		TextView ranking_item_priphtoNum;
		TextView ranking_item_tx_age;
		TextView ranking_item_tx_level;
		TextView ranking_item_tx_top;

		LinearLayout ic_blacj;
		LinearLayout ranking_item_lin_isReally;

	}

	/**
	 * Keeps the CollectionListPo by reference, so getCount and getView always read its current
	 * list.
	 */
	public CollectionListAdapter(CollectionListPo collectionListPo,
			Context context) {
		this.collectionListPo = collectionListPo;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return collectionListPo.getData().getList().size();
	}

	@Override
	public Object getItem(int position) {
		return collectionListPo.getData().getList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_ranlinglistby_type_item, null);

			holder.ranking_item_iv_image = (CircularImage) convertView
					.findViewById(R.id.ranking_item_iv_image);
			holder.ranking_item_tx_nickName = (TextView) convertView
					.findViewById(R.id.ranking_item_tx_nickName);
			holder.ranking_item_tx_age = (TextView) convertView
					.findViewById(R.id.ranking_item_tx_age);
			holder.ranking_item_priphtoNum = (TextView) convertView
					.findViewById(R.id.ranking_item_priphtoNum);

			holder.ranking_item_tx_level = (TextView) convertView
					.findViewById(R.id.ranking_item_tx_level);
			holder.ranking_item_tx_top = (TextView) convertView
					.findViewById(R.id.ranking_item_tx_top);
			holder.ic_blacj = (LinearLayout) convertView
					.findViewById(R.id.ic_blacj);

			holder.ranking_item_lin_isReally = (LinearLayout) convertView
					.findViewById(R.id.ranking_item_lin_isReally);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The rank badge is hidden, yet its background is still chosen. Positions 0, 1 and 2 get
		// the orange shape, and position 3 onward gets the white one.
		holder.ranking_item_tx_top.setVisibility(View.GONE);

		if (position > 2) {
			holder.ranking_item_tx_top
					.setBackgroundResource(R.drawable.text_shape_yuan_wite);
		} else {
			holder.ranking_item_tx_top
					.setBackgroundResource(R.drawable.text_shape_yuan_orange);
		}

		// Hides the isReally block for every row in this list.
		holder.ranking_item_lin_isReally.setVisibility(View.GONE);

		holder.ranking_item_tx_nickName.setText(collectionListPo.getData()
				.getList().get(position).getNickname());
		// Joins three fields into one line. For example, age 24, height 168 and popularity 300
		// show as 24岁  168cm  人气值：300.
		holder.ranking_item_tx_age.setText(collectionListPo.getData().getList()
				.get(position).getAge()
				+ "岁  "
				+ collectionListPo.getData().getList().get(position)
						.getHeight()
				+ "cm  "
				+ "人气值："
				+ collectionListPo.getData().getList().get(position)
						.getPopularity());
		holder.ranking_item_priphtoNum.setText("  "
				+ collectionListPo.getData().getList().get(position)
						.getPrivate_photos());

		// Builds the level label from the number and the name, so level 3 named X reads as "  LV3
		// X  " with padding spaces.
		holder.ranking_item_tx_level.setText("  LV"
				+ collectionListPo.getData().getList().get(position).getLevel()
				+ " "
				+ collectionListPo.getData().getList().get(position)
						.getLevel_name() + "  ");
		ImageLoader.getInstance().displayImage(
				"http://img.media.example"
						+ collectionListPo.getData().getList().get(position)
								.getFace_s(), holder.ranking_item_iv_image,
				MyApplication.optionswoman);

		// Both branches set the visibility, so a recycled row never keeps the previous entry's
		// state. The private-photo count is shown only when sex is not male.
		if (collectionListPo.getData().getList().get(position).getSex()
				.equals("male")) {
			holder.ranking_item_priphtoNum.setVisibility(View.GONE);
		} else {
			holder.ranking_item_priphtoNum.setVisibility(View.VISIBLE);
		}

		// Stripes rows by parity: position 0 is white, position 1 is #efefef, and so on.
		if (position % 2 == 0) {
			holder.ic_blacj.setBackgroundColor(Color.parseColor("#ffffff"));

		} else {
			holder.ic_blacj.setBackgroundColor(Color.parseColor("#efefef"));
		}
		return convertView;
	}
}
