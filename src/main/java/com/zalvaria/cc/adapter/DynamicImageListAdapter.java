package com.zalvaria.cc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.ViewPagerBigImage;
import com.zalvaria.cc.beans.ImagePo;
import com.zalvaria.cc.finals.MyApplication;

import java.util.HashMap;
import java.util.List;

/**
 * 名称：DynamicImageListAdapter 作用：动态图片列表，图片直接加载，视频显示截图
 */
public class DynamicImageListAdapter extends BaseAdapter {
	private List<String> ls;
	private LayoutInflater inflater;
	private Context context;

	class ViewHolder {
		ImageView useinfo_iv_image;

	}

	public DynamicImageListAdapter(List<String> ls, Context context) {
		this.ls = ls;
		inflater = LayoutInflater.from(context);
		this.context = context;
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
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_userinfo_image_list_item, null);
			holder.useinfo_iv_image = (ImageView) convertView
					.findViewById(R.id.useinfo_iv_image);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Paths containing "dy_photo" load as images through the loader. All others are treated as
		// video and show a frame read from the remote file. The view's tag names the path that the
		// row shows now.
		final String path = ls.get(position);
		final ImageView image = holder.useinfo_iv_image;
		image.setTag(path);
		if (ls.get(position).contains("dy_photo")) {
			ImageLoader.getInstance().displayImage("http://img.media.example" + ls.get(position),
					holder.useinfo_iv_image);

		} else {
            StringBuilder sb = new StringBuilder();
            sb.append("http://img.media.example").append(ls.get(position));
			final String videoPath = sb.toString();
			// The frame is read off the UI thread and set only while the row still shows this
			// path. A failed read yields null, which leaves the view without a bitmap.
			image.setImageBitmap(null);
			new Thread() {
				@Override
				public void run() {
					final Bitmap frame = createVideoThumbnail(videoPath, 210, 210);
					image.post(new Runnable() {
						@Override
						public void run() {
							if (path.equals(image.getTag())) {
								image.setImageBitmap(frame);
							}
						}
					});
				}
			}.start();

		}

		// Each click appends every path in this list to MyApplication.ls, with its index as id,
		// then opens the viewer. context must be an Activity for the cast.
		holder.useinfo_iv_image.setOnClickListener(new View.OnClickListener() {// 大图
					@Override
					public void onClick(View v) {
						for (int i = 0; i < ls.size(); i++) {
							ImagePo imagePo = new ImagePo();
							imagePo.setId(i + "");
							imagePo.setUrl(ls.get(i));
							MyApplication.ls.add(imagePo);
						}
						Intent intent = new Intent(context,
								ViewPagerBigImage.class);
						intent.putExtra("ismy", "1");
						 ((Activity)context).startActivity(intent);

					}
		});
		return convertView;
	}

	/**
	 * Returns the frame at the retriever's default time, or null when the source cannot be read.
	 * The retriever is released in every case.
	 */
	public Bitmap createVideoThumbnail(String url, int width, int height) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		int kind = MediaStore.Video.Thumbnails.MINI_KIND;
		try {
			if (Build.VERSION.SDK_INT >= 14) {
				// The setDataSource overload that takes a header map exists from API 14, so older
				// versions use the plain one.
				retriever.setDataSource(url, new HashMap<String, String>());
			} else {
				retriever.setDataSource(url);
			}
			bitmap = retriever.getFrameAtTime();
		} catch (IllegalArgumentException ex) {
			// No frame could be read; return null
		} catch (RuntimeException ex) {
			// No frame could be read; return null
		} finally {
			try {
				retriever.release();
			} catch (Exception ex) {
				// Ignore failures while cleaning up.
			}
		}

		if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null) {
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		return bitmap;
	}
}
