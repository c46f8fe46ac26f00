/*
 * Binds each entry of the activity list inside an ActivityPo to a row built from
 * activity_activity_list_item. The list is read again through
 * activityPo.getData().getActivityList() on every call, so the count and the rows follow whatever
 * that object holds at the time. getView inflates a row only when no recycled view is offered,
 * keeps its child views in a ViewHolder stored as the view's tag, and then fills the text fields,
 * pay-method label, sex and age, type icon, avatar and first picture from the entry at that
 * position. Both images are fetched through the ImageLoader singleton from paths appended to a
 * fixed image host.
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
import com.zalvaria.cc.beans.activity.ActivityList;
import com.zalvaria.cc.beans.activity.ActivityPo;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.utils.DateUtil;
import com.zalvaria.cc.utils.Encoding_String;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：ActivityListAdapter
 * 作用：活动列表
 */
public class ActivityListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ActivityPo activityPo;
	private Context context;

	/**
	 * Holds the row's child views, found once when the row is inflated, so that recycled rows skip
	 * the findViewById lookups.
	 */
	class ViewHolder {
		CircularImage activity_item_iv_userimg;
		TextView activity_item_iv_registrationNum;
		TextView activity_item_iv_date;
		TextView activity_item_iv_type;
		TextView activity_item_iv_age_sex;
		TextView activity_item_tx_Theme;
		TextView activity_item_iv_NickName;
		ImageView activity_item_iv_img;
		ImageView activity_item_iv_icon;
		TextView activity_item_iv_address;

	}

	/**
	 * Keeps the ActivityPo by reference rather than copying its list, so later changes to that
	 * list show up in the next getCount or getView call.
	 */
	public ActivityListAdapter(ActivityPo activityPo, Context context) {
		this.activityPo = activityPo;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// Requires getData() and its activity list to be non-null, because the size is read
		// through both on every call.
		return activityPo.getData().getActivityList().size();
	}

	@Override
	public Object getItem(int position) {
		return activityPo.getData().getActivityList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot be used to tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A null convertView means the list has no recycled row to offer, so a new one is inflated
		// and its holder is attached as the tag.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.activity_activity_list_item,
					null);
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
			// A recycled row already carries the holder set when it was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}

		holder.activity_item_iv_NickName.setText(activityPo.getData()
				.getActivityList().get(position).getNickname());

		// The date arrives as a numeric string that is parsed to a long before formatting, so a
		// non-numeric value throws NumberFormatException.
		holder.activity_item_iv_date.setText(DateUtil
				.DateS(Long.valueOf(Long.parseLong(activityPo.getData()
						.getActivityList().get(position).getDate()))));
		holder.activity_item_tx_Theme.setText(activityPo.getData()
				.getActivityList().get(position).getTitle());
		// getFace_s is used as a path appended to the fixed host to form the avatar URL.
		ImageLoader.getInstance().displayImage(
				"http://img.media.example"
						+ activityPo.getData().getActivityList().get(position)
								.getFace_s(), holder.activity_item_iv_userimg);
		// Appends the enrolment suffix to the member count; for example, a mem_number of 12 shows
		// as 12人报名.
		holder.activity_item_iv_registrationNum.setText(activityPo.getData()
				.getActivityList().get(position).getMem_number() + "人报名");

		holder.activity_item_iv_address.setText(Encoding_String.subStringCN(
				activityPo.getData().getActivityList().get(position)
						.getAddress(), 40));

		// Only the exact codes AA, Me and You set a label, and equals is called on the stored
		// value, so pay_method must not be null.
		if (activityPo.getData().getActivityList().get(position).getPay_method()
				.equals("AA")) {// 当参与方式为AA时
			holder.activity_item_iv_type.setText("AA制");
		}

		if (activityPo.getData().getActivityList().get(position).getPay_method()
				.equals("Me")) {// 当参与方式为我请客时
			holder.activity_item_iv_type.setText("我请客");
		}
		if (activityPo.getData().getActivityList().get(position).getPay_method()
				.equals("You")) {// 当参与方式为求请客时
			holder.activity_item_iv_type.setText("求请客");
		}

		// Any sex value other than male shows 女. For example, male with age 25 gives 男  25.
		if (activityPo.getData().getActivityList().get(position).getSex()
				.equals("male")) {// 男
			holder.activity_item_iv_age_sex.setText("男  "
					+ activityPo.getData().getActivityList().get(position)
							.getAge());
		} else {// 女
			holder.activity_item_iv_age_sex.setText("女 "
					+ activityPo.getData().getActivityList().get(position)
							.getAge());
		}

		// Type codes 1 to 5 each pick one icon. Since the codes are distinct strings, at most one
		// of these checks matches for a given entry.
		if (activityPo.getData().getActivityList().get(position).getType()
				.equals("1")) {// 吃
			holder.activity_item_iv_icon
					.setBackgroundResource(R.drawable.eat_icon_r);

		}

		if (activityPo.getData().getActivityList().get(position).getType()
				.equals("2")) {// 电影
			holder.activity_item_iv_icon
					.setBackgroundResource(R.drawable.movie_icon_r);
		}

		if (activityPo.getData().getActivityList().get(position).getType()
				.equals("3")) {// 唱歌
			holder.activity_item_iv_icon
					.setBackgroundResource(R.drawable.sing_icon_r);

		}

		if (activityPo.getData().getActivityList().get(position).getType()
				.equals("4")) {// 物质
			holder.activity_item_iv_icon
					.setBackgroundResource(R.drawable.wuzhi_icon_r);

		} else if (activityPo.getData().getActivityList().get(position)
				.getType().equals("5")) {// 购物
			holder.activity_item_iv_icon
					.setBackgroundResource(R.drawable.shopping_icon_r);

		}
		// The pic field holds several paths joined by |, which is escaped because split takes a
		// regular expression. For example, a.jpg|b.jpg gives two entries.
		String s[] = activityPo.getData().getActivityList().get(position)
				.getPic().split("\\|");

		List<String> ls = new ArrayList<String>();
		for (int i = 0; i < s.length; i++) {
			System.out.println(s[i]);
			ls.add(s[i]);
		}
		// Only the first path from the split is shown in the row's picture.
		ImageLoader.getInstance().displayImage("http://img.media.example" + ls.get(0),
				holder.activity_item_iv_img);

		return convertView;
	}
}
