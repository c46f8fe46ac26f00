package com.zalvaria.cc.beans.reg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐会员列表接口（regrecommedlist）的返回。
 */
public class Regrecommedlist implements Serializable {
	private String status;
	private List<Regrecommed> data = new ArrayList<Regrecommed>();

	public String getStatus() {
		return status;
	}

	public List<Regrecommed> getData() {
		return data;
	}
}
