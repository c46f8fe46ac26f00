package com.zalvaria.cc.beans;

import java.io.Serializable;

/**
 * 大图浏览的一张图片：编号、地址，以及赞和踩的次数与我是否已赞/踩。
 */
public class ImagePo implements Serializable {
	private String id;
	private String url;
	private String priase;
	private String stamp;
	private String priaseStatus;
	private String stampStatus;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPriase() {
		return priase;
	}

	public void setPriase(String priase) {
		this.priase = priase;
	}

	public String getStamp() {
		return stamp;
	}

	public void setStamp(String stamp) {
		this.stamp = stamp;
	}

	public String getPriaseStatus() {
		return priaseStatus;
	}

	public void setPriaseStatus(String priaseStatus) {
		this.priaseStatus = priaseStatus;
	}

	public String getStampStatus() {
		return stampStatus;
	}

	public void setStampStatus(String stampStatus) {
		this.stampStatus = stampStatus;
	}
}
