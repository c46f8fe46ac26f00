/*
 * Holds two lists, online and offline, both typed as SkillCateListOffine.
 */
package com.zalvaria.cc.beans.demand;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SkillCateListData implements Serializable{

	/**
	 * The two lists share one element type and differ only by which field holds them; each starts
	 * empty, so callers can iterate either without a null check.
	 */
	private  List<SkillCateListOffine> online = new ArrayList<SkillCateListOffine>();
	private  List<SkillCateListOffine> offline = new ArrayList<SkillCateListOffine>();
	
	
	public List<SkillCateListOffine> getOnline() {
		return online;
	}
	public void setOnline(List<SkillCateListOffine> online) {
		this.online = online;
	}
	public List<SkillCateListOffine> getOffline() {
		return offline;
	}
	public void setOffline(List<SkillCateListOffine> offline) {
		this.offline = offline;
	}
	@Override
	public String toString() {
		return "SkillCateListData [online=" + online + ", offline=" + offline + "]";
	}
	
	
}
