package com.zalvaria.cc.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 印象标签库（impressionlist）。
 */
public class ImpressionDataPo implements Serializable {
	private List<Impression> data = new ArrayList<Impression>();

	public List<Impression> getData() {
		return data;
	}
}
