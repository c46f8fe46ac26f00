package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 名称：addActivityImageListAdapter
 * 作用：发布、修改活动时已上传的图片（服务器上的路径）
 */
public class addActivityImageListAdapter extends BaseAdapter {
	private List<String> lsimgUrl;
	private Context context;

	public addActivityImageListAdapter(List<String> lsimgUrl, Context context) {
		this.lsimgUrl = lsimgUrl;
		this.context = context;
	}

	@Override
	public int getCount() {
		return lsimgUrl.size();
	}

	@Override
	public Object getItem(int position) {
		return lsimgUrl.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			int size = (int) (80 * context.getResources().getDisplayMetrics().density);
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		ImageLoader.getInstance().displayImage("http://img.example" + lsimgUrl.get(position).trim(), imageView);
		return imageView;
	}
}
