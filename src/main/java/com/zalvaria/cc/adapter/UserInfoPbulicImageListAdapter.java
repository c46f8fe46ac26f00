/*
 * Shows a user's public photos as cells, with one extra leading cell that holds an add-image
 * drawable. getCount adds one to the photo count, and getView shifts each later position back by
 * one to reach its photo. With three photos there are four cells, and position 2 shows photo index
 * 1. Thumbnails load through ImageLoader with display options that are rebuilt on each bind.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.userinfo.UserInfo;
import com.zalvaria.cc.beans.userinfo.publicPhotos;
import com.zalvaria.cc.view.XCRoundRectImageView;

public class UserInfoPbulicImageListAdapter extends BaseAdapter{
	private UserInfo userInfo;
	private LayoutInflater inflater;
	private Context context;

	public UserInfoPbulicImageListAdapter(UserInfo userInfo, Context context) {
		super();
		this.userInfo = userInfo;
		this.inflater = LayoutInflater.from(context);
		this.context=context;
	}

	@Override
	public int getCount() {
		// One more than the photo count, to make room for the add-image cell at position 0. An
		// empty photo list still gives one cell.
		return userInfo.getData().getPubPhotos().size()+1;
	}

	@Override
	public Object getItem(int position) {
		return userInfo.getData().getPubPhotos().get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * Replaced by a new options object on every getView call, and no other method reads it.
	 */
	DisplayImageOptions options;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_userinfo_image_list_item, null);
			holder.useinfo_iv_image=(XCRoundRectImageView) convertView.findViewById(R.id.useinfo_iv_image);
			holder.useinfo_lin_image=(LinearLayout)convertView.findViewById(R.id.useinfo_lin_image);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// One placeholder drawable covers loading, an empty URI and a failed load. Loading starts
		// after a 1000 ms delay, and results are cached in memory and on disk, decoded as
		// ARGB_8888 and downsampled by powers of two.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.app_defaul)
		.showImageForEmptyUri(R.drawable.app_defaul) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.app_defaul) // 设置图片加载或解码过程中发生错误显示的图片
		.resetViewBeforeLoading(false) // 设置图片在加载前是否重置、复位
		.delayBeforeLoading(1000)
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		.considerExifParams(false) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // 设置图片以如何的编码方式显示
		.bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码类型
		.displayer(new SimpleBitmapDisplayer())
		.handler(new Handler())
		.build();
		
		// Position 0 is always the add-image cell, and any other position p shows photo p-1 from
		// its thumb path.
		if (position == 0) {
			holder.useinfo_iv_image.setImageResource(R.drawable.install_add_img); 
		}else {
			ImageLoader.getInstance().displayImage("http://img.photoapp.example"+userInfo.getData().getPubPhotos().get(position-1).getThumb(),holder.useinfo_iv_image,options);
		}
		
		return convertView;
	}
	class ViewHolder {
		XCRoundRectImageView useinfo_iv_image;
		LinearLayout useinfo_lin_image;
	}
}
