/*
 * Shows the avatar of each enrolled member held in an Activity_Data_More, with one circular image
 * per row of activity_activity_more_img_list. A row is inflated only when no recycled view is
 * offered, and its image view is kept in a ViewHolder stored as the tag. Each bind loads the
 * entry's face_s path, appended to the fixed image host, through the ImageLoader singleton.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.activity.ActivityEnrollList;
import com.zalvaria.cc.beans.activity.Activity_Data_More;
import com.zalvaria.cc.circularyImage.CircularImage;

/**
* 名称：ActivityMoreJoinListAdapter 
* 作用：报名者头像列表
 */
public class ActivityMoreJoinListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Activity_Data_More activity_Data_More;
	private Context context;

	class ViewHolder {
		CircularImage iv_icon;

	}

	public ActivityMoreJoinListAdapter(Activity_Data_More activity_Data_More,
			Context context) {
		this.activity_Data_More = activity_Data_More;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count follows the enrol list size, which is read afresh on every call.
		return activity_Data_More.getData().getEnrollList().size();
	}

	@Override
	public Object getItem(int position) {
		return activity_Data_More.getData().getEnrollList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A new row is inflated only when the list has no view to recycle.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_activity_more_img_list, null);

			holder.iv_icon = (CircularImage) convertView
					.findViewById(R.id.iv_icon);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each bind requests the avatar for the current position, so a recycled row shows the new
		// entry's face.
		ImageLoader.getInstance().displayImage(
				"http://img.media.example"
						+ activity_Data_More.getData().getEnrollList()
								.get(position).getFace_s(), holder.iv_icon);

		return convertView;
	}
}
