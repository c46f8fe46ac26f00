/*
 * Turns the demand list inside a NewHomeListDataPo into rows for a ListView. getCount, getItem and
 * getView all read getData().getDemand() when they are called, so the adapter always shows
 * whatever list the held object has at that moment. getView inflates a row only when there is no
 * recycled view to reuse, and keeps the row's child views in a ViewHolder stored as the view tag.
 * It then fills in the date, title, intro, nickname, avatar and own-entry marker. Tapping a row's
 * lin_back area opens HomePreviewTableActivity for that member with type "demand".
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.PersonalDetails.HomePreviewTableActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.home.NewHomeListDataPo;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.utils.DateUtil;
import com.zalvaria.cc.utils.Encoding_String;

/**
 * 首页需求悬赏列表适配器
 * 
 */
public class CyHomeDemandListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private NewHomeListDataPo newHomeListDataPn;
	private Context context;
	/**
	 * One field shared by every row's click listener; each click replaces it with a new Intent
	 * before starting the activity.
	 */
	private Intent intent;

	/**
	 * The context is used both to inflate rows and to start activities from clicks, and the data
	 * object is kept by reference.
	 */
	public CyHomeDemandListAdapter(NewHomeListDataPo newHomeListDataPo,
			Context context) {
		this.newHomeListDataPn = newHomeListDataPo;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// If getData() or getDemand() returns null, this call throws a NullPointerException.
		return newHomeListDataPn.getData().getDemand().size();
	}

	@Override
	public Object getItem(int position) {
		return newHomeListDataPn.getData().getDemand().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means the list has no recycled row to hand over. Otherwise the tag
		// holds the holder built when that view was first inflated, so findViewById runs only once
		// per row view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_home_deman_list_item, null);
			holder.demand_hall_title = (TextView) convertView
					.findViewById(R.id.demand_hall_title);
			holder.demand_hall_intro = (TextView) convertView
					.findViewById(R.id.demand_hall_intro);
			holder.demand_hall_num_invited = (TextView) convertView
					.findViewById(R.id.demand_hall_num_invited);
			holder.demand_hall_nickName = (TextView) convertView
					.findViewById(R.id.demand_hall_nickName);
			holder.demand_hall_iv_logo = (CircularImage) convertView
					.findViewById(R.id.demand_hall_iv_logo);
			holder.lin_back = (LinearLayout) convertView.findViewById(R.id.lin_back);
			holder.demand_hall_date = (TextView) convertView.findViewById(R.id.demand_hall_date);
			holder.demand_hall_iv_userisRe = (ImageView) convertView.findViewById(R.id.demand_hall_iv_userisRe);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// When date_time is null the date text is left as it is, so a recycled row keeps the date
		// it showed before.
		if (newHomeListDataPn.getData().getDemand().get(position)
				.getDate_time()!=null) {
			// date_time arrives as a string and is parsed as a long, so non-numeric text throws
			// NumberFormatException.
			holder.demand_hall_date.setText(DateUtil.Datedate(Long.valueOf(Long.parseLong(newHomeListDataPn.getData().getDemand().get(position)
					.getDate_time()))));
		}
		// Only the title goes through subStringCN, with a limit of 25; the intro is set exactly as
		// received.
		holder.demand_hall_title.setText(Encoding_String.subStringCN(newHomeListDataPn.getData()
				.getDemand().get(position).getTitle(),25));
		holder.demand_hall_intro.setText(newHomeListDataPn.getData()
				.getDemand().get(position).getIntro());
		holder.demand_hall_nickName.setText(newHomeListDataPn.getData()
				.getDemand().get(position).getNickname());
		// The avatar address is a fixed prefix followed by face_s. Universal Image Loader loads it
		// into the circular view using the shared options from MyApplication.
		ImageLoader.getInstance().displayImage(
				"http://img.example"+
						newHomeListDataPn.getData().getDemand()
								.get(position).getFace_s(),
				holder.demand_hall_iv_logo,
				com.zalvaria.cc.finals.MyApplication.optionsaappdefaul);
		
		// A new listener is attached on every bind. It captures this position and reads the item
		// from the list only when the row is clicked.
		holder.lin_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent = new Intent(context, HomePreviewTableActivity.class);
				intent.putExtra("id", newHomeListDataPn.getData()
						.getDemand().get(position).getMember_id());
				intent.putExtra("sex", newHomeListDataPn.getData()
						.getDemand().get(position).getSex());
				intent.putExtra("type", "demand");
				context.startActivity(intent);
				
			}
		});
		
		// Both branches set the visibility, so a recycled row never keeps the marker from its
		// previous item. A null oneself value throws here.
		if (newHomeListDataPn.getData().getDemand().get(position).getOneself().equals("1")) {
			holder.demand_hall_iv_userisRe.setVisibility(View.VISIBLE);
		}else {
			holder.demand_hall_iv_userisRe.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
//		是自己的就显示
		ImageView demand_hall_iv_userisRe;
//		创建日期
		TextView demand_hall_date;
		// 整个条目的点击区域
		LinearLayout lin_back;
		// 标题
		TextView demand_hall_title;
		// 简介
		TextView demand_hall_intro;
		TextView demand_hall_num_invited;
		// 昵称
		TextView demand_hall_nickName;
		// 圆形图片
		CircularImage demand_hall_iv_logo;
	}

}
