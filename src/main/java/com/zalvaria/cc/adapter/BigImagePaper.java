package com.zalvaria.cc.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.ImagePo;
import com.zalvaria.cc.finals.MyApplication;

import java.util.List;

/**
 * 大图翻页：每页一张照片和“第几张/共几张”，点照片关闭所在的界面。
 */
public class BigImagePaper extends PagerAdapter {
	private List<ImagePo> ls;
	private Context context;
	private LayoutInflater inflater;
	/** "1"：看的是会员的照片（不是自己的头像） */
	private String ismy;
	/** 打开时显示的那一张 */
	private String position;

	public BigImagePaper(List<ImagePo> ls, Context context) {
		this(ls, context, "", "0");
	}

	public BigImagePaper(List<ImagePo> ls, Context context, String ismy, String position) {
		this.ls = ls;
		this.context = context;
		this.ismy = ismy;
		this.position = position;
		inflater = LayoutInflater.from(context);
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
		View page = inflater.inflate(R.layout.big_image_pager_item, container, false);
		ImageView image = (ImageView) page.findViewById(R.id.big_image_pager_image);
		TextView nums = (TextView) page.findViewById(R.id.big_image_pager_nums);
		nums.setText((position + 1) + "/" + ls.size());
		ImageLoader.getInstance().displayImage("http://img.appserver.example" + ls.get(position).getUrl(), image,
				MyApplication.options);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (context instanceof Activity) {
					((Activity) context).finish();
				}
			}
		});
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
