package com.zalvaria.cc.beans.home;

import java.io.Serializable;

/**
 * 首页的一条广告：图片、标题和点击后打开的网址。
 */
public class Advert implements Serializable {
	private String pic;
	private String title;
	private String link;

	public String getPic() {
		return pic;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}
}
