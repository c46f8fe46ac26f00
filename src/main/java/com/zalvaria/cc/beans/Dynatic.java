package com.zalvaria.cc.beans;

import java.io.Serializable;

/**
 * 我的一条动态（dynamiclist 的 msg 元素）：文字、图片或视频地址（多张以“|”分隔）、点赞数、最先点赞的人与发布时间（秒）。
 */
public class Dynatic implements Serializable {
	private String id;
	private String contents;
	private String resource;
	private String praise;
	private String praise_top3;
	private String addtime;

	public String getId() {
		return id;
	}

	public String getContents() {
		return contents;
	}

	public String getResource() {
		return resource;
	}

	public String getPraise() {
		return praise;
	}

	public String getPraise_top3() {
		return praise_top3;
	}

	public String getAddtime() {
		return addtime;
	}
}
