package com.zalvaria.cc.wheel;

import java.util.List;

/**
 * 字符串列表滚轮适配器
 */
public class StrericWheelAdapter implements WheelAdapter {
	private List<String> strContents;

	public StrericWheelAdapter(List<String> strContents) {
		this.strContents = strContents;
	}

	/**
	 * Out-of-range indexes return null.
	 */
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return strContents.get(index);
		}
		return null;
	}

	public int getItemsCount() {
		return strContents == null ? 0 : strContents.size();
	}

	/**
	 * Length of the longest string.
	 */
	public int getMaximumLength() {
		int max = 0;
		for (int i = 0; i < getItemsCount(); i++) {
			String s = strContents.get(i);
			if (s != null && s.length() > max) {
				max = s.length();
			}
		}
		return max;
	}
}
