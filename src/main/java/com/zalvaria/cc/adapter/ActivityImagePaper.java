package com.zalvaria.cc.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.beans.ImagePo;

import java.util.List;

/**
 * 名称：ActivityImagePaper
 * 作用：活动详情顶部的活动图片，一页一张
 */
public class ActivityImagePaper extends PagerAdapter {
	private List<ImagePo> ls;
	private Context context;

	public ActivityImagePaper(List<ImagePo> ls, Context context) {
		this.ls = ls;
		this.context = context;
	}

	@Override
	public int getCount() {
		return ls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage("http://img.example" + ls.get(position).getUrl().trim(), imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
