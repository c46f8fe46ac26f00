/*
 * Holds one serializable aggregate of three lists, three nested objects and two strings, exposed
 * through plain getters and setters with no validation or copying. Every list and nested object
 * starts as an empty instance, so a new object can be read and appended to without null checks;
 * only title and content start null. toString concatenates each part and relies on the nested
 * types' own toString output.
 */
package com.zalvaria.cc.beans.Emotional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EmotionCourseData implements Serializable{
	/**
	 * The getter returns this same list, so callers that add to it change this object's state
	 * directly.
	 */
	private List<BannerList> banner = new ArrayList<BannerList>();
	private List<FelicityList> felicity = new ArrayList<FelicityList>();
	private List<ExpertList> expert = new ArrayList<ExpertList>();
	private FigureData figure = new FigureData();
	private SingleData single = new SingleData();
	private EmotionData emotion = new EmotionData();
	private String title;
	private String content;

	public List<BannerList> getBanner() {
		return banner;
	}

	/**
	 * Setters store the reference as given, so passing null replaces the empty default and later
	 * callers of the getter receive null.
	 */
	public void setBanner(List<BannerList> banner) {
		this.banner = banner;
	}

	public List<FelicityList> getFelicity() {
		return felicity;
	}

	public void setFelicity(List<FelicityList> felicity) {
		this.felicity = felicity;
	}

	public List<ExpertList> getExpert() {
		return expert;
	}

	public void setExpert(List<ExpertList> expert) {
		this.expert = expert;
	}

	public FigureData getFigure() {
		return figure;
	}

	public void setFigure(FigureData figure) {
		this.figure = figure;
	}

	public SingleData getSingle() {
		return single;
	}

	public void setSingle(SingleData single) {
		this.single = single;
	}

	public EmotionData getEmotion() {
		return emotion;
	}

	public void setEmotion(EmotionData emotion) {
		this.emotion = emotion;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String toString() {
		// A null title or content prints as the text null inside single quotes.
		return "EmotionCourseData{" +
				"banner=" + banner +
				", felicity=" + felicity +
				", expert=" + expert +
				", figure=" + figure +
				", single=" + single +
				", emotion=" + emotion +
				", title='" + title + '\'' +
				", content='" + content + '\'' +
				'}';
	}
}
