/*
 * Serializable holder of three independent status strings: conduct, evaluate and end. All three
 * start null until set, and toString prints each one quoted beside its field name.
 */
package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

//状态
public class skillMessageStatus implements Serializable {
	private String conduct;
	private String evaluate;
	private String end;

	public String getConduct() {
		return conduct;
	}

	public void setConduct(String conduct) {
		this.conduct = conduct;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getEvaluate() {
		return evaluate;
	}

	public void setEvaluate(String evaluate) {
		this.evaluate = evaluate;
	}

	@Override
	public String toString() {
		return "skillMessageStatus{" +
				"conduct='" + conduct + '\'' +
				", evaluate='" + evaluate + '\'' +
				", end='" + end + '\'' +
				'}';
	}
}
