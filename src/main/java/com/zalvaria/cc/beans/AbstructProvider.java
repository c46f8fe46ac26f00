/*
 * Contract for any source that can hand back a list of Video objects.
 */
package com.zalvaria.cc.beans;

import java.util.List;

public interface AbstructProvider {
	/**
	 * 数据提供者
	 */
	List<Video> getList();

}
