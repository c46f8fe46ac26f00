/*
 * Lists round images from one of two lists in an EmotionCoursePo, chosen by the type given at
 * construction. Type 0 selects getExpert() and any other value selects getFelicity(). getCount,
 * getItem and getView all apply the same choice, so positions always index the list being counted.
 * Each row only loads an image into its CircularImage.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.Emotional.EmotionCoursePo;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;

/**
 * 专家听TA（情感专家列表，幸福学院列表）
 * 
 */
public class EmExpertListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private EmotionCoursePo emotionCoursePo;

	/**
	 * Selects the source list: 0 means getExpert(), any other value means getFelicity(). It is set
	 * only by the constructor.
	 */
	private int type = 0;
	private Context context;

	public EmExpertListAdapter(EmotionCoursePo emotionCoursePo,
			Context con, int t) {
		this.emotionCoursePo = emotionCoursePo;
		inflater = LayoutInflater.from(con);
		type = t;
		context = con;
	}

	@Override
	public int getCount() {
		// For example, type 0 with three experts gives three rows, while type 1 counts the
		// felicity list instead.
		return (type == 0) ? emotionCoursePo.getData().getExpert().size() : emotionCoursePo.getData().getFelicity().size();
	}

	@Override
	public Object getItem(int position) {
		return (type == 0) ? emotionCoursePo.getData().getExpert().get(position) : emotionCoursePo.getData()
				.getFelicity().get(position);

	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A new row is inflated from new_emotionalinstitute_list_item, and its CircularImage is
		// cached in a tag holder. Recycled rows reuse it.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(
					R.layout.new_emotionalinstitute_list_item, null);

			holder.el_list_item_image = (CircularImage) convertView
					.findViewById(R.id.el_list_item_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The image path is appended to a fixed host prefix and loaded with MyApplication's shared
		// display options. The list it comes from follows the same type test as getCount.
		if (type == 0) {

			ImageLoader.getInstance().displayImage(
					"http://img.example"
							+ emotionCoursePo.getData().getExpert()
									.get(position).getImage_s(),
					holder.el_list_item_image,
					MyApplication.optionsaappdefaul);

		} else {
			ImageLoader.getInstance().displayImage(
					"http://img.example"
							+ emotionCoursePo.getData().getFelicity()
									.get(position).getImage_s(),
					holder.el_list_item_image,
					MyApplication.optionsaappdefaul);

		}

		return convertView;
	}

	/**
	 * Caches the row's single CircularImage, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		CircularImage el_list_item_image;
	}
}
