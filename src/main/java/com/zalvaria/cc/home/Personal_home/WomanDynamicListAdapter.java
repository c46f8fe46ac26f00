/*
 * Binds a woman user's dynamic posts, the list from getData().getDynamic(), to rows that show the
 * text, a formatted time, praise counts and a one-row GridView of media. getView decides from the
 * resource string whether a row holds a video, several images or one image, and sizes the grid
 * from the item count and screen density. Tapping the praise label posts a request through
 * HttpUtil with handlerl and code 2, and handlerl shows the result in a dialog and refreshes the
 * list on success. The lists and adapter fields are reassigned on every bind, so they only ever
 * hold the values of the row bound last.
 */
package com.zalvaria.cc.home.Personal_home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.adapter.DynamicImageListAdapter;
import com.zalvaria.cc.beans.userinfo.DynamicWoman;
import com.zalvaria.cc.beans.userinfo.WomanUserInfo;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.DateUtil;
import com.zalvaria.cc.utils.HttpUtil;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.view.ChildLiistView;

import java.util.ArrayList;
import java.util.List;

public class WomanDynamicListAdapter extends BaseAdapter {
	private WomanUserInfo dynaticList;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Re-read from the display on every bind that builds a grid, then used to turn dp sizes into
	 * pixels.
	 */
	private float density; // 屏幕密度
	private DynamicImageListAdapter adapter;
	private List<String> lsImg = new ArrayList<String>();
	private List<String> lsMp4 = new ArrayList<>();
	private List<String> lsimg = new ArrayList<>();
	public WomanDynamicListAdapter(WomanUserInfo dynaticList,
			Context context) {
		this.dynaticList = dynaticList;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}
	@SuppressLint("HandlerLeak")
	private Handler handlerl = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 提示失败的原因
				new UserDefinedDialog(context, msg.getData().getString("error"),
						null, null).show();
				break;

			case 2:
				// Code "0" is a successful praise and triggers a redraw, "8" means the user
				// already praised, "9" is a failure, and any other code does nothing.
				if (msg.getData().getString("successCode").equals("0")) {
					new UserDefinedDialog(context, "点赞成功！", null, null).show();
					notifyDataSetChanged();
				}
				if (msg.getData().getString("successCode").equals("8")) {
					new UserDefinedDialog(context, "您已经点过赞了！", null, null).show();
				}
				if (msg.getData().getString("successCode").equals("9")) {
					new UserDefinedDialog(context, "点赞失败！", null, null).show();
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	public int getCount() {

		// One row per dynamic; the list is read live, so changes to dynaticList show up after
		// notifyDataSetChanged.
		return dynaticList.getData().getDynamic().size();
	}

	@Override
	public Object getItem(int position) {

		return dynaticList.getData().getDynamic().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated and its views looked up only once; recycled rows reuse the ViewHolder
		// kept in the view's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_activity_dynamic_select_list_item, null);
			holder.ic_dynamic_tx_content = (TextView) convertView
					.findViewById(R.id.ic_dynamic_tx_content);
			holder.ic_dynamic_tx_date = (TextView) convertView
					.findViewById(R.id.ic_dynamic_tx_date);
			holder.ic_dynamic_tx_prise = (TextView) convertView
					.findViewById(R.id.ic_dynamic_tx_prise);
			holder.ic_dynamic_tx_name = (TextView) convertView
					.findViewById(R.id.ic_dynamic_tx_name);
			holder.ic_dynamic_tx_name_nums = (TextView) convertView
					.findViewById(R.id.ic_dynamic_tx_name_nums);
			holder.ic_dynamic_share_ic = (ImageView) convertView
					.findViewById(R.id.ic_dynamic_share_ic);

			holder.ic_dynamic_grv_imgList = (GridView) convertView
					.findViewById(R.id.ic_dynamic_grv_imgList);
			holder.ic_dynamic_hs_imgList = (ChildLiistView) convertView
					.findViewById(R.id.ic_dynamic_hs_imgList);

			holder.ic_dynamic_back = (LinearLayout) convertView
					.findViewById(R.id.ic_dynamic_back);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		 holder.ic_dynamic_tx_content.setText(dynaticList.getData().getDynamic().get(position).getContents());
		 // addtime must be a numeric string, since Long.parseLong throws NumberFormatException
		 // otherwise.
		 holder.ic_dynamic_tx_date.setText(DateUtil.DateS(Long.parseLong(dynaticList.getData().getDynamic().get(position).getAddtime())));
		 holder.ic_dynamic_tx_name_nums.setText("等"+dynaticList.getData().getDynamic().get(position).getPraise()+"人点赞");
		 holder.ic_dynamic_tx_name.setText(dynaticList.getData().getDynamic().get(position).getPraise_top3());
		// Clearing the grid's adapter first keeps a recycled row from showing the last row's media
		// when none of the branches below set a new adapter.
		holder.ic_dynamic_grv_imgList.setAdapter(null);
		holder.ic_dynamic_hs_imgList.setVisibility(View.VISIBLE);
		// A video row gets a single 110 dp cell, so at density 2 the cell is 220 px, the spacing
		// 10 px and the grid width 1*220 + 0*10 = 220 px.
		if (dynaticList.getData().getDynamic().get(position).getResource()
				.contains(".mp4")) {
			lsMp4 = new ArrayList<>();
			lsMp4.add(dynaticList.getData().getDynamic().get(position)
					.getResource());
			DisplayMetrics outMetricspu = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(outMetricspu);
			density = outMetricspu.density;
			ViewGroup.LayoutParams params1 = holder.ic_dynamic_grv_imgList
					.getLayoutParams();// 获取gridview视图的layout
			int itemWidthpu = (int) (110 * density);
			int spacingWidthpu = (int) (5 * density);
			params1.width = lsMp4.size() * itemWidthpu + (lsMp4.size() - 1)
					* spacingWidthpu;
			holder.ic_dynamic_grv_imgList.setStretchMode(GridView.NO_STRETCH);
			holder.ic_dynamic_grv_imgList.setNumColumns(lsMp4.size()); // 设置列数为便view数量
			holder.ic_dynamic_grv_imgList.setHorizontalSpacing(spacingWidthpu); // 视图间水平距离
			holder.ic_dynamic_grv_imgList.setColumnWidth(itemWidthpu); // 单元宽度
			holder.ic_dynamic_grv_imgList.setLayoutParams(params1);
			adapter = new DynamicImageListAdapter(lsMp4, context);
			holder.ic_dynamic_grv_imgList.setAdapter(adapter);

		}
		// An empty resource hides ic_dynamic_hs_imgList; the grid itself stays without an adapter.
		if(dynaticList.getData().getDynamic().get(position).getResource().equals("")){
			holder.ic_dynamic_hs_imgList.setVisibility(View.GONE);
		}else{
		 // Strings longer than 70 characters are split on '|' into many images, which replaces any
		 // video grid set above; three images at density 2 give 3*200 + 2*10 = 620 px.
		 if (dynaticList.getData().getDynamic().get(position).getResource().length()>70) {
			String[] ss = dynaticList
					.getData().getDynamic().get(position).getResource()
					.split("\\|");
			System.out.println(ss.length);
			lsImg = new ArrayList<String>();
			for (int i = 0; i < ss.length; i++) {
				lsImg.add(ss[i]);
			}
			// A string made only of '|' splits into an empty array, and this check then leaves the
			// grid empty.
			if (lsImg.size() != 0) {
				DisplayMetrics outMetricspu = new DisplayMetrics();
				((Activity) context).getWindowManager()
						.getDefaultDisplay().getMetrics(outMetricspu);
				density = outMetricspu.density;
				ViewGroup.LayoutParams params1 = holder.ic_dynamic_grv_imgList
						.getLayoutParams();// 获取gridview视图的layout
				int itemWidthpu = (int) (100 * density);
				int spacingWidthpu = (int) (5 * density);
				params1.width = lsImg.size() * itemWidthpu
						+ (lsImg.size() - 1) * spacingWidthpu;
				holder.ic_dynamic_grv_imgList
						.setStretchMode(GridView.NO_STRETCH);
				holder.ic_dynamic_grv_imgList
						.setNumColumns(lsImg.size()); // 设置列数为便view数量
				holder.ic_dynamic_grv_imgList
						.setHorizontalSpacing(spacingWidthpu); // 视图间水平距离
				holder.ic_dynamic_grv_imgList
						.setColumnWidth(itemWidthpu); // 单元宽度
				holder.ic_dynamic_grv_imgList.setLayoutParams(params1);

				adapter = new DynamicImageListAdapter(lsImg,
						context);
				holder.ic_dynamic_grv_imgList.setAdapter(adapter);

			}
		} else {
			// A shorter string becomes a single image only if it contains "dy_photo"; a short
			// video path without it keeps the video grid from above.
			if (dynaticList
					.getData().getDynamic().get(position).getResource()
					.contains("dy_photo")) {
				lsimg = new ArrayList<>();
				lsimg.add(dynaticList.getData().getDynamic().get(position)
						.getResource());
				DisplayMetrics outMetricspu = new DisplayMetrics();
				((Activity) context).getWindowManager().getDefaultDisplay()
						.getMetrics(outMetricspu);
				density = outMetricspu.density;
				ViewGroup.LayoutParams params1 = holder.ic_dynamic_grv_imgList
						.getLayoutParams();// 获取gridview视图的layout
				int itemWidthpu = (int) (100 * density);
				int spacingWidthpu = (int) (5 * density);
				params1.width = lsimg.size() * itemWidthpu
						+ (lsimg.size() - 1) * spacingWidthpu;
				holder.ic_dynamic_grv_imgList
						.setStretchMode(GridView.NO_STRETCH);
				holder.ic_dynamic_grv_imgList.setNumColumns(lsimg.size()); // 设置列数为便view数量
				holder.ic_dynamic_grv_imgList
						.setHorizontalSpacing(spacingWidthpu); // 视图间水平距离
				holder.ic_dynamic_grv_imgList.setColumnWidth(itemWidthpu); // 单元宽度
				holder.ic_dynamic_grv_imgList.setLayoutParams(params1);
				adapter = new DynamicImageListAdapter(
						lsimg, context);
				holder.ic_dynamic_grv_imgList.setAdapter(adapter);
			}
		}
		}
		// The listener is set again on every bind so that a recycled view praises the dynamic at
		// the current position; the request carries that dynamic's id and the logged-in user's id.
		holder.ic_dynamic_tx_prise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点赞
				String url = "http://app.example/v1/member/dynamicpraise?uid="
						+ dynaticList.getData().getDynamic().get(position).getId()
						+ "&mid=" + MyApplication.loginReturn.getUserid();
				// The 2 passed here matches case 2 in handlerl, which reads the "successCode" of
				// the reply.
				HttpUtil.postgsonobj(context, url, handlerl, null, 2, null);

			}
		});
		return convertView;
	}

	/**
	 * Caches the row's views so that findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		LinearLayout ic_dynamic_back;
		TextView ic_dynamic_tx_content;
		TextView ic_dynamic_tx_date;
		TextView ic_dynamic_tx_prise;
		TextView ic_dynamic_tx_name;
		TextView ic_dynamic_tx_name_nums;
		ImageView ic_dynamic_share_ic;
		GridView ic_dynamic_grv_imgList;
		ChildLiistView ic_dynamic_hs_imgList;
	}
}
