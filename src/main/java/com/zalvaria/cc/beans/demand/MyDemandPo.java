package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 我发布的需求列表接口（mepublisheddemandlist）的返回。
 */
public class MyDemandPo implements Serializable {
	private String status;
	private MyDemand data = new MyDemand();

	public String getStatus() {
		return status;
	}

	public MyDemand getData() {
		return data;
	}
}
