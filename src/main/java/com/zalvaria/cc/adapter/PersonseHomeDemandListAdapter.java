/*
 * Shows the demand entries of a WomanUserInfo in a list, reading getData().getDemand().getList()
 * on every count, item and bind call. getView inflates new_home_demandlist_item only when no row
 * is handed in for reuse, keeps its text views in a ViewHolder tag, and writes title, reward with
 * a 元 suffix, a formatted deadline and a shortened intro. Tapping a row's lock-information view
 * opens NewDemandInformationActivity for that row's entry.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvaria.cc.demand.NewDemandInformationActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.DemandHall;
import com.zalvaria.cc.beans.userinfo.WomanUserInfo;
import com.zalvaria.cc.utils.DateUtil;
import com.zalvaria.cc.utils.Encoding_String;

public class PersonseHomeDemandListAdapter extends BaseAdapter {
	private WomanUserInfo womanUserInfo;
	private Context context;
	private LayoutInflater inflater;

	public PersonseHomeDemandListAdapter(WomanUserInfo womanUserInfo,
			Context context) {
		this.womanUserInfo = womanUserInfo;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return womanUserInfo.getData().getDemand().getList().size();
	}

	@Override
	public Object getItem(int position) {
		return womanUserInfo.getData().getDemand().getList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.new_home_demandlist_item,
					null);
			/**
			 * 需求标题
			 */
			holder.list_item_title = (TextView) convertView
					.findViewById(R.id.list_item_title);
			/**
			 * 需求报酬
			 */
			holder.list_item_price = (TextView) convertView
					.findViewById(R.id.list_item_price);
			/**
			 * 需求最后期限
			 */
			holder.list_item_deadline = (TextView) convertView
					.findViewById(R.id.list_item_deadline);
			/**
			 * 需求详情
			 */
			holder.list_item_intro = (TextView) convertView
					.findViewById(R.id.list_item_intro);
			/**
			 * 解锁信息
			 */
			holder.list_item_lockinformation = (TextView) convertView
					.findViewById(R.id.list_item_lockinformation);
			/**
			 * 需求发布时间
			 */
			holder.list_item_addTime = (TextView) convertView
					.findViewById(R.id.list_item_addTime);

			// The tag lets a recycled row skip the findViewById calls above.
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		holder.list_item_title.setText(womanUserInfo.getData().getDemand()
				.getList().get(position).getTitle());
		holder.list_item_price.setText(womanUserInfo.getData().getDemand()
				.getList().get(position).getReward()
				+ "元");
		// expire_in must be a numeric string: Long.parseLong turns it into the long that
		// DateUtil.DateS receives, and anything else throws NumberFormatException.
		holder.list_item_deadline.setText(DateUtil.DateS((Long.parseLong((womanUserInfo.getData()
				.getDemand().getList().get(position).getExpire_in())))));
		// Encoding_String.subStringCN shortens the intro with a limit of 200 before it is shown.
		holder.list_item_intro.setText(Encoding_String.subStringCN(
				womanUserInfo.getData().getDemand().getList().get(position)
						.getIntro(), 200));
		// A new listener is attached on every bind, replacing the one a recycled row carried, so a
		// tap always targets the entry now shown; position is final so the anonymous class can
		// capture it.
		holder.list_item_lockinformation
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								NewDemandInformationActivity.class);
						// Extras are keyed id and nickName; the list is read again when the tap
						// happens, not when the row was bound.
						intent.putExtra("id", womanUserInfo.getData()
								.getDemand().getList().get(position).getId());

						intent.putExtra("nickName", womanUserInfo.getData()
								.getDemand().getList().get(position)
								.getNickname());
						context.startActivity(intent);
					}
				});

		return convertView;
	}

	class ViewHolder {
		/**
		 * 需求标题
		 */
		TextView list_item_title;
		/**
		 * 需求报酬
		 */
		TextView list_item_price;
		/**
		 * 需求最后期限
		 */
		TextView list_item_deadline;
		/**
		 * 需求详情
		 */
		TextView list_item_intro;
		/**
		 * 解锁信息
		 */
		TextView list_item_lockinformation;
		/**
		 * 需求发布时间
		 */
		TextView list_item_addTime;
	}

}
