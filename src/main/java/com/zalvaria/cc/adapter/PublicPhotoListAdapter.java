package com.zalvaria.cc.adapter;

import android.app.Activity;

import com.zalvaria.cc.beans.UserIndfo.userInfoData;

/**
 * 我的公开照片列表（PublicPhotosActivity）的网格：memberinfo 返回的每张照片一格，显示缩略图。
 */
public class PublicPhotoListAdapter extends PrivatePhotoListAdapter {

	public PublicPhotoListAdapter(Activity context, userInfoData userInfo) {
		super(context, userInfo);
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
	protected String thumb(int position) {
		return userInfo.getData().getPubPhotos().get(position).getThumb();
	}
}
