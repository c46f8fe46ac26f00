/*
 * Holds a single list of PayInfo entries under the field rate.
 */
package com.zalvaria.cc.beans.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayInfoData implements Serializable{

	/**
	 * Empty by default; setRate keeps the caller's list itself rather than a copy.
	 */
	private List<PayInfo> rate = new ArrayList<PayInfo>();

	public List<PayInfo> getRate() {
		return rate;
	}

	public void setRate(List<PayInfo> rate) {
		this.rate = rate;
	}

	@Override
	public String toString() {
		return "PayInfoData [rate=" + rate + "]";
	}

	
	
}
