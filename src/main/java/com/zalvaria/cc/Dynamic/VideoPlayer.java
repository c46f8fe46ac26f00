package com.zalvaria.cc.Dynamic;

import android.content.Context;
import android.content.Intent;

import com.zalvaria.cc.home.PlayerVideoActivity;

/**
 * 打开播放页播放一个视频。
 */
public class VideoPlayer {

	/** Opens PlayerVideoActivity on the video at url. */
	public static void videoPlayer(Context context, String url) {
		Intent intent = new Intent(context, PlayerVideoActivity.class);
		intent.putExtra("path", url);
		context.startActivity(intent);
	}
}
