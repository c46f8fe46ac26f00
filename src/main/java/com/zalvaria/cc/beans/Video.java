package com.zalvaria.cc.beans;

/**
 * 手机媒体库里的一个视频：标题、文件路径与大小（字节）。
 */
public class Video {
	private String title;
	private String path;
	private long size;

	public Video(String title, String path, long size) {
		this.title = title;
		this.path = path;
		this.size = size;
	}

	public String getTitle() {
		return title;
	}

	public String getPath() {
		return path;
	}

	public long getSize() {
		return size;
	}
}
