/*
 * Serializable pair of strings, randType and randScore, each with a getter and setter, plus a
 * toString that prints both.
 */
package com.zalvaria.cc.beans;

import java.io.Serializable;

public class LotterydrawData implements Serializable {

	/**
	 * Both values are kept as text, so a score must be parsed before any numeric use.
	 */
	private String randType; //影片类型
	private String randScore; //影片评分
	public String getRandType() {
		return randType;
	}
	public void setRandType(String randType) {
		this.randType = randType;
	}
	public String getRandScore() {
		return randScore;
	}
	public void setRandScore(String randScore) {
		this.randScore = randScore;
	}
	@Override
	public String toString() {
		return "LotterydrawData [randType=" + randType + ", randScore="
				+ randScore + "]";
	}
	
}
