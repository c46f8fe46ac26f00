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
 * 我的私密照片列表（PrivatePhotosActivity）的网格：memberinfo 返回的每张照片一格，显示缩略图。
 */
public class PrivatePhotoListAdapter extends BaseAdapter {
	protected userInfoData userInfo;
	private LayoutInflater inflater;

	public PrivatePhotoListAdapter(Activity context, userInfoData userInfo) {
		this.userInfo = userInfo;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return userInfo.getData().getPriPhotos().size();
	}

	@Override
	public Object getItem(int position) {
		return userInfo.getData().getPriPhotos().get(position);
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
		ImageLoader.getInstance().displayImage("http://img.zalvaria.cc" + thumb(position),
				image, MyApplication.options);
		return convertView;
	}

	protected String thumb(int position) {
		return userInfo.getData().getPriPhotos().get(position).getThumb();
	}
}
