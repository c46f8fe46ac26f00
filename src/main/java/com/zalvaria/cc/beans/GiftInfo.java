package com.zalvaria.cc.beans;

import java.io.Serializable;

/**
 * 礼物目录里的一件礼物：编号、名称、图标与价格（金币）。
 */
public class GiftInfo implements Serializable {
	private String id;
	private String title;
	private String icon;
	private String amount;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}

	public String getAmount() {
		return amount;
	}
}
