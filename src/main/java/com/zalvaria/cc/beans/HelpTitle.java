package com.zalvaria.cc.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 帮助中心的一个问题（分组标题），ls 是它的回答。
 */
public class HelpTitle implements Serializable {
	private String title;
	private List<HelpInfo> ls;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<HelpInfo> getLs() {
		return ls;
	}

	public void setLs(List<HelpInfo> ls) {
		this.ls = ls;
	}
}
