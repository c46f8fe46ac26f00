package com.zalvaria.cc.beans.baidulocation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 百度地点检索（place/v2/search）的返回：检索到的地点及其坐标。
 */
public class BaiDuLocation implements Serializable {
	private List<Result> results = new ArrayList<Result>();

	public List<Result> getResults() {
		return results;
	}

	/** 一个地点 */
	public static class Result implements Serializable {
		private Location location;

		public Location getLocation() {
			return location;
		}
	}

	/** 地点的坐标（bd09ll） */
	public static class Location implements Serializable {
		private double lat;
		private double lng;

		public double getLat() {
			return lat;
		}

		public double getLng() {
			return lng;
		}
	}
}
