package com.zalvaria.cc.home;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * 播放网络视频：画面显示在 SurfaceView 上，进度条跟着播放位置走；播放完毕时发出
 * data 为 "play" 的广播（com.zalvaria.cc.broadcast.action），播放页据此回到未播放状态。
 */
public class Player implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {
	public MediaPlayer mediaPlayer;
	private Context context;
	private SeekBar skbProgress;
	private Handler handler = new Handler();
	private Runnable updateProgress = new Runnable() {
		@Override
		public void run() {
			if (mediaPlayer.isPlaying()) {
				int duration = mediaPlayer.getDuration();
				if (duration > 0) {
					skbProgress.setProgress((int) ((long) skbProgress.getMax() * mediaPlayer.getCurrentPosition() / duration));
				}
				handler.postDelayed(this, 1000);
			}
		}
	};

	public Player(Context context, SurfaceView surfaceView, SeekBar skbProgress) {
		this.context = context;
		this.skbProgress = skbProgress;
		surfaceView.getHolder().addCallback(this);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
	}

	/** Goes on after a pause. */
	public void play() {
		mediaPlayer.start();
		handler.post(updateProgress);
	}

	/** Loads the video at url and plays it once it is ready. */
	public void playUrl(String url) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		} catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
			e.printStackTrace();
		}
	}

	public void pause() {
		mediaPlayer.pause();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		play();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		skbProgress.setSecondaryProgress(skbProgress.getMax() * percent / 100);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		handler.removeCallbacks(updateProgress);
		Intent intent = new Intent("com.zalvaria.cc.broadcast.action");
		intent.putExtra("data", "play");
		context.sendBroadcast(intent);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mediaPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mediaPlayer.setDisplay(null);
	}
}
