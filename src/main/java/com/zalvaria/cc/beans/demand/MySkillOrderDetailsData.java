package com.zalvaria.cc.beans.demand;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The data of MySkillOrderDetailsDataPo: the times and places chosen for the order.
 */
public class MySkillOrderDetailsData implements Serializable {

	private List<Ordertimelist> datelist = new ArrayList<Ordertimelist>();

	public List<Ordertimelist> getDatelist() {
		return datelist;
	}
}
