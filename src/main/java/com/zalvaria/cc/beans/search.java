package com.zalvaria.cc.beans;

import java.io.Serializable;

/**
 * 搜索条件选项（odataList datatype=partInSearch 的 data）。
 */
public class search implements Serializable {
	private Partinsearch partinsearch = new Partinsearch();

	public Partinsearch getPartinsearch() {
		return partinsearch;
	}
}
