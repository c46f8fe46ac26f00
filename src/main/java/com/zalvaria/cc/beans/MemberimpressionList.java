package com.zalvaria.cc.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 会员收到的印象（memberimpression）。
 */
public class MemberimpressionList implements Serializable {
	private String status;
	private List<Memberimpression> data = new ArrayList<Memberimpression>();

	public String getStatus() {
		return status;
	}

	public List<Memberimpression> getData() {
		return data;
	}
}
