package com.zalvaria.cc.utils;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 录音：把麦克风的声音录进 SD 卡的 ZalvaRia 目录下的文件，录音时可读当前音量。
 */
public class SoundMeter {
	private MediaRecorder mRecorder = null;

	/** 开始录音，写入 SD 卡 ZalvaRia 目录下名为 name 的文件 */
	public void start(String name) {
		if (mRecorder == null) {
			File dir = new File(Environment.getExternalStorageDirectory(), "ZalvaRia");
			dir.mkdirs();
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile(new File(dir, name).getAbsolutePath());
			try {
				mRecorder.prepare();
				mRecorder.start();
			} catch (RuntimeException e) {
				e.printStackTrace();
				mRecorder.release();
				mRecorder = null;
			} catch (IOException e) {
				e.printStackTrace();
				mRecorder.release();
				mRecorder = null;
			}
		}
	}

	/** 停止录音，文件写完 */
	public void stop() {
		if (mRecorder != null) {
			try {
				mRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mRecorder.release();
			mRecorder = null;
		}
	}

	/** 上次读取以来的最大音量除以 2700，没在录音时为 0 */
	public double getAmplitude() {
		if (mRecorder != null) {
			return (mRecorder.getMaxAmplitude() / 2700.0);
		}
		return 0;
	}
}
