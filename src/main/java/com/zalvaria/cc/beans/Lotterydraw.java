package com.zalvaria.cc.beans;

import java.io.Serializable;

/**
 * 抽奖接口（lotterydraw）的返回：状态与抽到的奖品。
 */
public class Lotterydraw implements Serializable {
	private String status;
	private LotterydrawData score;

	public String getStatus() {
		return status;
	}

	public LotterydrawData getScore() {
		return score;
	}
}
