/*
 * Serializable container for the home screen's four lists: skills, demands, top skills and
 * adverts. Each list starts as an empty ArrayList, so the getters return null only if a setter is
 * handed null. The setters store the caller's list itself, not a copy.
 */
package com.zalvaria.cc.beans.home;

import com.zalvaria.cc.beans.UserIndfo.demandList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewHomeListData implements Serializable {
	private List<skillList> skill = new ArrayList<skillList>();
	private List<demandList> demand = new ArrayList<demandList>();
	private List<TopSkill> topSkill = new ArrayList<TopSkill>();
	private List<Advert> advert = new ArrayList<>();
	/**
	 * Only skill, demand and topSkill are printed, so advert contents never show up in this
	 * output.
	 */
	@Override
	public String toString() {
		return "NewHomeListData{" +
				"skill=" + skill +
				", demand=" + demand +
				", topSkill=" + topSkill +
				'}';
	}

	public List<skillList> getSkill() {
		return skill;
	}

	public void setSkill(List<skillList> skill) {
		this.skill = skill;
	}

	public List<demandList> getDemand() {
		return demand;
	}

	public void setDemand(List<demandList> demand) {
		this.demand = demand;
	}

	public List<TopSkill> getTopSkill() {
		return topSkill;
	}

	public void setTopSkill(List<TopSkill> topSkill) {
		this.topSkill = topSkill;
	}

	public List<Advert> getAdvert() {
		return advert;
	}

	public void setAdvert(List<Advert> advert) {
		this.advert = advert;
	}
}
