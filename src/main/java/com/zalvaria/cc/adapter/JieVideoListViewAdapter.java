package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.LoadedImage;
import com.zalvaria.cc.beans.Video;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 手机里的视频列表：缩略图（读出后逐个加入）、标题与大小。
 */
public class JieVideoListViewAdapter extends BaseAdapter {
	private List<Video> listVideos;
	private List<LoadedImage> photos = new ArrayList<LoadedImage>();
	private LayoutInflater inflater;

	public JieVideoListViewAdapter(Context context, List<Video> listVideos) {
		this.listVideos = listVideos;
		this.inflater = LayoutInflater.from(context);
	}

	/** Adds the next thumbnail; thumbnails are shown in the order they were added. */
	public void addPhoto(LoadedImage image) {
		photos.add(image);
	}

	@Override
	public int getCount() {
		return listVideos.size();
	}

	@Override
	public Object getItem(int position) {
		return listVideos.get(position);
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
			convertView = inflater.inflate(R.layout.new_findall_video_list_item, null);
			holder.findall_video_iv_thumb = (ImageView) convertView.findViewById(R.id.findall_video_iv_thumb);
			holder.findall_video_tx_title = (TextView) convertView.findViewById(R.id.findall_video_tx_title);
			holder.findall_video_tx_size = (TextView) convertView.findViewById(R.id.findall_video_tx_size);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Video video = listVideos.get(position);
		holder.findall_video_tx_title.setText(video.getTitle());
		holder.findall_video_tx_size.setText(String.format(Locale.CHINA, "%.2fM", video.getSize() / 1024 / 1024.0));
		if (position < photos.size()) {
			holder.findall_video_iv_thumb.setImageBitmap(photos.get(position).getBitmap());
		} else {
			holder.findall_video_iv_thumb.setImageDrawable(null);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView findall_video_iv_thumb;
		TextView findall_video_tx_title;
		TextView findall_video_tx_size;
	}
}
