package com.zalvaria.cc.demand;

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
 * 技能图片的横向列表：第 0 项是“添加图片”按钮，其后是已上传的图片（服务器返回的路径）。
 */
public class SkillsImageAdapter extends BaseAdapter {
	private Context context;
	private List<String> imgList;

	public SkillsImageAdapter(Context context, List<String> imgList) {
		this.context = context;
		this.imgList = imgList;
	}

	@Override
	public int getCount() {
		return imgList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position == 0 ? null : imgList.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.skills_image_item, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.skills_image_item_img);
		if (position == 0) {
			ImageLoader.getInstance().cancelDisplayTask(image);
			image.setImageResource(R.drawable.install_add_img);
		} else {
			ImageLoader.getInstance().displayImage("http://img.example" + imgList.get(position - 1), image,
					MyApplication.options);
		}
		return convertView;
	}
}
