package com.zalvaria.cc.beans;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 从手机的媒体库读出全部视频。
 */
public class VideoProvider implements AbstructProvider {
	private Context context;

	public VideoProvider(Context context) {
		this.context = context;
	}

	@Override
	public List<Video> getList() {
		List<Video> list = new ArrayList<Video>();
		Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE },
				null, null, MediaStore.Video.Media.DEFAULT_SORT_ORDER);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				list.add(new Video(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)),
						cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)),
						cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))));
			}
			cursor.close();
		}
		return list;
	}
}
