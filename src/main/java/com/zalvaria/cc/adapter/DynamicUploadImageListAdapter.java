package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.finals.MyApplication;

import java.util.List;

/**
 * 发布图片动态时已上传的图片：第一格是“添加图片”，其后是上传到服务器的图片。
 */
public class DynamicUploadImageListAdapter extends BaseAdapter {
	private List<String> ls;
	private LayoutInflater inflater;

	public DynamicUploadImageListAdapter(List<String> ls, Context context) {
		this.ls = ls;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// the add cell comes first, the uploaded pictures follow it
		return ls.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position == 0 ? null : ls.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_userinfo_image_list_item, null);
			holder.useinfo_iv_image = (ImageView) convertView.findViewById(R.id.useinfo_iv_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position == 0) {
			holder.useinfo_iv_image.setImageResource(R.drawable.install_add_img);
		} else {
			ImageLoader.getInstance().displayImage("http://img.media.example" + ls.get(position - 1),
					holder.useinfo_iv_image, MyApplication.options);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView useinfo_iv_image;
	}
}
