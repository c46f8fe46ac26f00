/*
 * Lists a user's public photos from UserInfo, one thumbnail per cell. It uses the same row layout
 * as the other public-photo adapters, inflates each row once and keeps its views in a ViewHolder
 * tag. Each bind appends the photo's thumb path to the image host prefix and loads it with
 * MyApplication.optionsaappdefaul.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.userinfo.UserInfo;
import com.zalvaria.cc.beans.userinfo.publicPhotos;
import com.zalvaria.cc.finals.MyApplication;

public class UserInfoPbulicImageListAdapterMale extends BaseAdapter{
	private UserInfo userInfo;
	private LayoutInflater inflater;
	private Context context;

	public UserInfoPbulicImageListAdapterMale(UserInfo userInfo, Context context) {
		super();
		this.userInfo = userInfo;
		this.inflater = LayoutInflater.from(context);
		this.context=context;
	}

	@Override
	public int getCount() {
		// One cell per photo, with no add-image cell, unlike UserInfoPbulicImageListAdapter.
		// Position maps straight to the photo index.
		return userInfo.getData().getPubPhotos().size();
	}

	@Override
	public Object getItem(int position) {
		return userInfo.getData().getPubPhotos().get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up only when a row is first inflated. Recycled rows reuse the holder
		// kept in their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_userinfo_image_list_item, null);
			holder.useinfo_iv_image=(ImageView) convertView.findViewById(R.id.useinfo_iv_image);
			holder.useinfo_lin_image=(LinearLayout)convertView.findViewById(R.id.useinfo_lin_image);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// The image view is given a new URL on every bind, so recycled cells switch to the photo
		// for their new position.
		ImageLoader.getInstance().displayImage("http://img.photoapp.example"+userInfo.getData().getPubPhotos().get(position).getThumb(),holder.useinfo_iv_image,MyApplication.optionsaappdefaul);
		return convertView;
	}
	class ViewHolder {
		ImageView useinfo_iv_image;
		LinearLayout useinfo_lin_image;
	}
}
