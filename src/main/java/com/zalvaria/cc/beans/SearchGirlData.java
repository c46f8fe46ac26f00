/*
 * Serializable response wrapper holding a status string and a list of searchGirlinfo entries. data
 * starts as an empty ArrayList, so getData stays non-null until setData is given null.
 */
package com.zalvaria.cc.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchGirlData implements Serializable {
	
	private String status;
	private List<searchGirlinfo> data = new ArrayList<searchGirlinfo>();
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public List<searchGirlinfo> getData() {
		return data;
	}
	public void setData(List<searchGirlinfo> data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "SearchGirlData [status=" + status + ", data=" + data + "]";
	}
	
	
	
	
	

}
