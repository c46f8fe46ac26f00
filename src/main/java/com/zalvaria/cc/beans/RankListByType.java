/*
 * Serializable response wrapper holding a status string and a list of RankListByTypeList rows.
 * data starts as an empty ArrayList, so a response with no rows still gives an empty, non-null
 * list until setData replaces it.
 */
package com.zalvaria.cc.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RankListByType implements Serializable {
	/**
	 * status (string) - 错误状态码
	 * data - 返回数据
	 */

	private String status;
	private List<RankListByTypeList> data = new ArrayList<RankListByTypeList>();
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public List<RankListByTypeList> getData() {
		return data;
	}
	public void setData(List<RankListByTypeList> data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "RankListByType [status=" + status + ", data=" + data + "]";
	}

	
	
}
