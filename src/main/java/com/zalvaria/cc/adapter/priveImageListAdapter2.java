package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.userinfoman.PriPhotosMan;
import com.zalvaria.cc.finals.MyApplication;

import java.util.List;

/**
 * 会员的私密照片缩略图，一行排开。
 */
public class priveImageListAdapter2 extends BaseAdapter {
	private List<PriPhotosMan> ls;
	private LayoutInflater inflater;

	public priveImageListAdapter2(List<PriPhotosMan> ls, Context context) {
		this.ls = ls;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return ls.size();
	}

	@Override
	public Object getItem(int position) {
		return ls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_userinfo_image_list_item, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.useinfo_iv_image);
		ImageLoader.getInstance().displayImage("http://img.appserver.example" + ls.get(position).getThumb(), image,
				MyApplication.optionsaappdefaul);
		return convertView;
	}
}
