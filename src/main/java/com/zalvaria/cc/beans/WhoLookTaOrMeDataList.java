/*
 * Serializable page of WhoLookTaOrMeData entries, with pageMax held as a string. list starts empty
 * rather than null. pageMax stays null until set, so a caller that parses it must handle null.
 */
package com.zalvaria.cc.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WhoLookTaOrMeDataList implements Serializable {

	
	private List<WhoLookTaOrMeData> list = new ArrayList<WhoLookTaOrMeData>();
	private String pageMax;
	
	
	public List<WhoLookTaOrMeData> getList() {
		return list;
	}
	public void setList(List<WhoLookTaOrMeData> list) {
		this.list = list;
	}
	public String getPageMax() {
		return pageMax;
	}
	public void setPageMax(String pageMax) {
		this.pageMax = pageMax;
	}
	@Override
	public String toString() {
		return "WhoLookTaOrMeDataList [list=" + list + ", pageMax=" + pageMax
				+ "]";
	}
	


	

}
