package com.zalvaria.cc.beans.Emotional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of SingleList items, like FigureData.
 */
public class SingleData implements Serializable {
	private List<SingleList> list = new ArrayList<SingleList>();
	private String title;

	public String getTitle() {
		return title;
	}

	public List<SingleList> getList() {
		return list;
	}
}
