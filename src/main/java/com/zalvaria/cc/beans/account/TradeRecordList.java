/*
 * Carries a list of TradeRecord entries together with a pmax string, both exposed through plain
 * getters and setters.
 */
package com.zalvaria.cc.beans.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TradeRecordList implements Serializable {

	private List<TradeRecord> list = new ArrayList<TradeRecord>();
	/**
	 * Kept as text, so any numeric use needs parsing by the caller; toString quotes it, e.g.
	 * pmax='3', or pmax='null' before it is set.
	 */
	private String pmax;

	public List<TradeRecord> getList() {
		return list;
	}

	public void setList(List<TradeRecord> list) {
		this.list = list;
	}

	public String getPmax() {
		return pmax;
	}

	public void setPmax(String pmax) {
		this.pmax = pmax;
	}

	@Override
	public String toString() {
		return "TradeRecordList{" +
				"list=" + list +
				", pmax='" + pmax + '\'' +
				'}';
	}
}
