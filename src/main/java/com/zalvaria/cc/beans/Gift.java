package com.zalvaria.cc.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 礼物目录（odataList?datatype=gift 的 data）。
 */
public class Gift implements Serializable {
	private List<GiftInfo> gift = new ArrayList<GiftInfo>();

	public List<GiftInfo> getGift() {
		return gift;
	}
}
