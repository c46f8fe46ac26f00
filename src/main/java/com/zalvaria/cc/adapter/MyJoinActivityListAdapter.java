/*
 * Adapts the activity list inside a MyJoinActivityPo to recycled rows. Each row shows the
 * organizer's avatar and nickname, the date, title and cover picture, the sign-up count, the
 * address, a pay-method label, a sex-and-age label and a type icon. Image paths are appended to a
 * fixed host prefix and handed to ImageLoader, which fills the views asynchronously. The bean is
 * read on every getView, so getData() and its list must stay non-null, and the adapter must be
 * notified when the list changes.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.MyJoinActivity.MyJoinActivityPo;
import com.zalvaria.cc.circularyImage.CircularImage;

public class MyJoinActivityListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private MyJoinActivityPo myJoinActivityPo;
	private Context context;

	public MyJoinActivityListAdapter(MyJoinActivityPo myJoinActivityPo,
			Context context) {
		this.myJoinActivityPo = myJoinActivityPo;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// getData() must be non-null, or counting the rows throws.
		return myJoinActivityPo.getData().getActivityList().size();
	}

	@Override
	public Object getItem(int position) {
		return myJoinActivityPo.getData().getActivityList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Views are looked up once per inflated row and cached in the tag for recycled rows.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_activity_list_item, null);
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

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.activity_item_iv_NickName.setText(myJoinActivityPo.getData()
				.getActivityList().get(position).getNickname());

		holder.activity_item_iv_date.setText(myJoinActivityPo.getData()
				.getActivityList().get(position).getDate());

		holder.activity_item_tx_Theme.setText(myJoinActivityPo.getData()
				.getActivityList().get(position).getTitle());
		// The avatar path from getFace_s and the cover path from getPic are each joined to the
		// same host prefix.
		ImageLoader.getInstance().displayImage(
				"http://img.host.example"
						+ myJoinActivityPo.getData().getActivityList()
								.get(position).getFace_s(),
				holder.activity_item_iv_userimg);

		ImageLoader.getInstance().displayImage(
				"http://img.host.example"
						+ myJoinActivityPo.getData().getActivityList()
								.get(position).getPic(),
				holder.activity_item_iv_img);

		holder.activity_item_iv_registrationNum.setText(myJoinActivityPo
				.getData().getActivityList().get(position).getMem_number()
				+ "人报名");

		holder.activity_item_iv_address.setText(myJoinActivityPo.getData()
				.getActivityList().get(position).getAddress());

		// Only "AA", "Me" and "You" set the label, and getPay_method must be non-null. Any other
		// value leaves whatever text the recycled row showed before.
		if (myJoinActivityPo.getData().getActivityList()
				.get(position).getPay_method().equals("AA")) {
			holder.activity_item_iv_type.setText("AA制");
		}

		if (myJoinActivityPo.getData().getActivityList()
				.get(position).getPay_method().equals("Me")) {
			holder.activity_item_iv_type.setText("我请客");
		}

		if (myJoinActivityPo.getData().getActivityList()
				.get(position).getPay_method().equals("You")) {
			holder.activity_item_iv_type.setText("求请客");
		}

		// Only "male" picks the first label; every other value, unknown ones included, falls to
		// the else branch. getSex must be non-null.
		if (myJoinActivityPo.getData().getActivityList()
				.get(position).getSex().equals("male")) {
			holder.activity_item_iv_age_sex.setText("男  "
					+ myJoinActivityPo.getData().getActivityList()
							.get(position).getAge());
		} else {
			holder.activity_item_iv_age_sex.setText("女 "
					+ myJoinActivityPo.getData().getActivityList()
							.get(position).getAge());
		}

		// Types "1" to "5" each choose an icon; any other value keeps the recycled row's old icon.
		// For example, a row last bound to type "2" and reused for type "9" still shows the movie
		// icon.
		if (myJoinActivityPo.getData().getActivityList()
				.get(position).getType().equals("1")) {
			holder.activity_item_iv_icon.setBackgroundResource(R.drawable.eat_icon_r);
		}

		if (myJoinActivityPo.getData().getActivityList()
				.get(position).getType().equals("2")) {
			holder.activity_item_iv_icon.setBackgroundResource(R.drawable.movie_icon_r);
		}

		if (myJoinActivityPo.getData().getActivityList()
				.get(position).getType().equals("3")) {
			holder.activity_item_iv_icon.setBackgroundResource(R.drawable.sing_icon_r);
		}

		if (myJoinActivityPo.getData().getActivityList()
				.get(position).getType().equals("4")) {
			holder.activity_item_iv_icon.setBackgroundResource(R.drawable.wuzhi_icon_r);
		}else if(myJoinActivityPo.getData().getActivityList()
				.get(position).getType().equals("5")){
			holder.activity_item_iv_icon.setBackgroundResource(R.drawable.shopping_icon_r);
		}

		return convertView;
	}

	/**
	 * Holds the child views found once at inflate time so that rebinding a row avoids repeated
	 * lookups.
	 */
	class ViewHolder {
		public CircularImage activity_item_iv_userimg;
		public TextView activity_item_iv_type, activity_item_iv_registrationNum,
				activity_item_iv_NickName, activity_item_iv_age_sex,
				activity_item_tx_Theme, activity_item_iv_date,activity_item_iv_address;
		public ImageView activity_item_iv_img,activity_item_iv_icon;
	}

}
