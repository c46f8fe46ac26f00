/*
 * Backs a list view with one row per string in the list passed to the constructor, using the
 * activity list item layout for every row. The row count comes from ls, but getView never reads
 * the string at its position. getView keeps a ViewHolder in each row's tag, so the findViewById
 * lookups run only when a row is first inflated and recycled rows reuse the cached views. Each row
 * only gets its type label set to the same fixed text; the other views keep whatever the layout or
 * an earlier use of a recycled row left in them.
 */
package com.zalvaria.cc.adapter.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.circularyImage.CircularImage;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {
	/**
	 * Held by reference, so changes the caller makes to this list change the row count the next
	 * time the list view asks.
	 */
	private List<String> ls;
	private LayoutInflater inflater;
	private Context context;

	public MessageListAdapter(List<String> ls, final Context context) {
		
		this.ls = ls;
		// Built from the given context; getView uses it to inflate a new row whenever no recycled
		// row is passed in.
		this.inflater = inflater.from(context);
		this.context = context;
		System.out.println("*******************************");
		
	}

	@Override
	public int getCount() {
		System.out.println("****222222222222222222***");
		// The row count follows how many entries ls holds.
		return ls.size();
	}

	@Override
	public Object getItem(int position) {
		// The position must lie between 0 and size minus 1, or List.get throws
		// IndexOutOfBoundsException.
		return ls.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		System.out.println("KKKKKKKKKKKKKKKKKKKKKKKKKKKKK");
		ViewHolder holder;
		// A null convertView means there is no recycled row, so a new row is inflated and its
		// child views are looked up once and cached in a new holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_activity_list_item, null);

			/*** 获取 ***/
			holder.activity_item_iv_userimg = (CircularImage) convertView
					.findViewById(R.id.activity_item_iv_userimg);

			holder.activity_item_iv_registrationNum = (TextView) convertView
					.findViewById(R.id.activity_item_iv_registrationNum);
			holder.activity_item_iv_type = (TextView) convertView
					.findViewById(R.id.activity_item_iv_type);
			holder.activity_item_iv_date = (TextView) convertView
					.findViewById(R.id.activity_item_iv_date);
			holder.activity_item_iv_age_sex = (TextView) convertView
					.findViewById(R.id.activity_item_iv_age_sex);
			holder.activity_item_tx_Theme = (TextView) convertView
					.findViewById(R.id.activity_item_tx_Theme);
			holder.activity_item_iv_NickName = (TextView) convertView
					.findViewById(R.id.activity_item_iv_NickName);
			holder.activity_item_iv_img = (ImageView) convertView
					.findViewById(R.id.activity_item_iv_img);
			holder.activity_item_iv_icon = (ImageView) convertView
					.findViewById(R.id.activity_item_iv_icon);
			holder.activity_item_iv_address = (TextView) convertView
					.findViewById(R.id.activity_item_iv_address);
			
			// Storing the holder on the row lets a later call that receives this row as
			// convertView skip the lookups.
			convertView.setTag(holder);

		} else {
			// A recycled row carries the holder attached when it was first inflated, so the cast
			// holds as long as only this adapter creates these rows.
			holder = (ViewHolder) convertView.getTag();
		}

		// The label is the same for every position and does not depend on ls.
		holder.activity_item_iv_type.setText("AA制");

		return convertView;
	}

	/**
	 * Caches one row's child views; as an inner, non-static class each holder also keeps a
	 * reference to its adapter.
	 */
	class ViewHolder {

		CircularImage activity_item_iv_userimg;// 用户图片
		ImageView activity_item_iv_icon;// 活动图标
		TextView activity_item_iv_registrationNum;// 报名人数
		TextView activity_item_iv_type;// 活动类型
		TextView activity_item_iv_date;// 活动日期
		TextView activity_item_iv_age_sex;// 用户
		TextView activity_item_tx_Theme;// 活动主题
		TextView activity_item_iv_NickName;// 活动昵称
		ImageView activity_item_iv_img;// 活动图片
		TextView activity_item_iv_address;// 活动地址

	}
}
