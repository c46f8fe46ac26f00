package com.zalvaria.cc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.UserIndfo.userInfoData;
import com.zalvaria.cc.finals.MyApplication;

/**
 * 我的公开照片列表（PublicPhotosActivity）的网格：memberinfo 返回的每张照片一格，显示缩略图。
 */
public class PublicPhotoListAdapter extends BaseAdapter {
	private userInfoData userInfo;
	private LayoutInflater inflater;

	public PublicPhotoListAdapter(Activity context, userInfoData userInfo) {
		this.userInfo = userInfo;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return userInfo.getData().getPubPhotos().size();
	}

	@Override
	public Object getItem(int position) {
		return userInfo.getData().getPubPhotos().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_private_photo_list_item, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.private_photo_iv_img);
		ImageLoader.getInstance().displayImage("http://img.zalvaria.cc" + userInfo.getData().getPubPhotos().get(position).getThumb(),
				image, MyApplication.options);
		return convertView;
	}
}
