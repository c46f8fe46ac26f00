package com.zalvaria.cc.beans.grades;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 等级表（levellist 的返回）：data 里每一级的名称和所需的豪气值，从 LV1 起依次排列。
 */
public class GradesList implements Serializable {
	private List<Grade> data = new ArrayList<Grade>();

	public List<Grade> getData() {
		return data;
	}

	/** 一个等级：名称（title）和所需的豪气值（gold）。 */
	public static class Grade implements Serializable {
		private String title;
		private String gold;

		public String getTitle() {
			return title;
		}

		public String getGold() {
			return gold;
		}
	}
}
