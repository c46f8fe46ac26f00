/*
 * Groups seven independently settable lists of ranking entries, each starting as an empty
 * ArrayList, so reads never see null unless a setter stores null. The lists have no link to one
 * another; each getter hands back the live list, and each setter replaces it by reference.
 */
package com.zalvaria.cc.beans.Ranking;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataList implements Serializable {
	private List<hotType> hot = new ArrayList<hotType>();
	private List<MnewType> mnew = new ArrayList<MnewType>();
	private List<MtopType> mtop = new ArrayList<MtopType>();
	/**
	 * The field, getter and setter use the name wnew while the element type is NewType; the
	 * toString label follows the field name.
	 */
	private List<NewType> wnew = new ArrayList<NewType>();
	private List<PtopType> ptop = new ArrayList<PtopType>();
	private List<StarType> star = new ArrayList<StarType>();
	private List<StopType> stop = new ArrayList<StopType>();


	public List<hotType> getHot() {
		return hot;
	}

	public void setHot(List<hotType> hot) {
		this.hot = hot;
	}

	public List<MnewType> getMnew() {
		return mnew;
	}

	public void setMnew(List<MnewType> mnew) {
		this.mnew = mnew;
	}

	public List<MtopType> getMtop() {
		return mtop;
	}

	public void setMtop(List<MtopType> mtop) {
		this.mtop = mtop;
	}

	public List<NewType> getWnew() {
		return wnew;
	}

	public void setWnew(List<NewType> wnew) {
		this.wnew = wnew;
	}

	public List<PtopType> getPtop() {
		return ptop;
	}

	public void setPtop(List<PtopType> ptop) {
		this.ptop = ptop;
	}

	public List<StarType> getStar() {
		return star;
	}

	public void setStar(List<StarType> star) {
		this.star = star;
	}

	public List<StopType> getStop() {
		return stop;
	}

	public void setStop(List<StopType> stop) {
		this.stop = stop;
	}

	@Override
	public String toString() {
		// Each list prints through its own toString, so every element appears as its type's
		// bracketed id and face_s text.
		return "DataList [hot=" + hot + ", mnew=" + mnew + ", mtop=" + mtop
				+ ", wnew=" + wnew + ", ptop=" + ptop + ", star=" + star
				+ ", stop=" + stop + "]";
	}

}
