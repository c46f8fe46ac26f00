package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 技能评价列表接口（MemberOrderReviewList）的返回。
 */
public class EvaluteList implements Serializable {
	private String status;
	private EvaluteData data = new EvaluteData();

	public String getStatus() {
		return status;
	}

	public EvaluteData getData() {
		return data;
	}
}
