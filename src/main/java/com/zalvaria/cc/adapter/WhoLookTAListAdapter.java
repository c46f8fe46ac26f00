/*
 * Shows the avatars of users who viewed a profile, taken from WhoLookTaOrMeDataListPo. Each row
 * holds a circular avatar and a "more" label, and exactly one of them is visible. Rows are
 * inflated once and their views kept in a ViewHolder tag, and visibility is set on every bind.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.WhoLookTaOrMeData;
import com.zalvaria.cc.beans.WhoLookTaOrMeDataListPo;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;

public class WhoLookTAListAdapter extends BaseAdapter{
	private WhoLookTaOrMeDataListPo lookTaOrMeDataListPo;
	private LayoutInflater inflater;
	private Context context;

	public WhoLookTAListAdapter(WhoLookTaOrMeDataListPo lookTaOrMeDataListPo, Context context) {
		super();
		this.lookTaOrMeDataListPo = lookTaOrMeDataListPo;
		this.inflater = LayoutInflater.from(context);
		this.context=context;
	}

	@Override
	public int getCount() {
		// One row per list entry, so the more label can appear only when the list holds at least
		// eleven entries.
		return lookTaOrMeDataListPo.getData().getList().size();
	}

	@Override
	public Object getItem(int position) {
		return lookTaOrMeDataListPo.getData().getList().get(position);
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
			convertView = inflater.inflate(R.layout.activity_wholookta_list_item, null);
			holder.who_look_ta_iv_logo=(CircularImage)convertView.findViewById(R.id.who_look_ta_iv_logo);
			holder.who_look_ta_more=(TextView)convertView.findViewById(R.id.who_look_ta_more);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The avatar loads for every row, including position 10, where it is then hidden.
		ImageLoader.getInstance().displayImage("http://img.photoapp.example"+lookTaOrMeDataListPo.getData().getList().get(position).getFace_s(),holder.who_look_ta_iv_logo,MyApplication.optionsaappdefaul);
		
		
		
		// Only position 10, the eleventh row, shows the more label in place of the avatar. Shorter
		// lists never show it, and rows after position 10 show avatars again.
		if(position==10){
			holder.who_look_ta_more.setVisibility(View.VISIBLE);
			holder.who_look_ta_iv_logo.setVisibility(View.GONE);
		}else{
			holder.who_look_ta_more.setVisibility(View.GONE);
			holder.who_look_ta_iv_logo.setVisibility(View.VISIBLE);
		}
		
		
		return convertView;
	}
	class ViewHolder {
		//头像
		CircularImage who_look_ta_iv_logo;
		//更多
		TextView who_look_ta_more;
	}
}
