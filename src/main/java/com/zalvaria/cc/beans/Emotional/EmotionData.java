package com.zalvaria.cc.beans.Emotional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of EmotionList items, like FigureData.
 */
public class EmotionData implements Serializable {
	private List<EmotionList> list = new ArrayList<EmotionList>();
	private String title;

	public String getTitle() {
		return title;
	}

	public List<EmotionList> getList() {
		return list;
	}
}
