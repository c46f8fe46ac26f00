/*
 * Serializable holder for thirteen String values, each in a field whose identifier is a Chinese
 * word. Every field has one setter and one getter. toString prints all thirteen.
 */
package com.zalvaria.cc.beans;

import java.io.Serializable;

public class SearchData implements Serializable {
	/**
	 * Java accepts these Unicode identifiers. Each accessor name is set or get followed by the
	 * field name unchanged. Renaming a field therefore means renaming both accessors and its
	 * toString label. Because no serialVersionUID is declared, it also breaks loading of earlier
	 * serialized instances.
	 */
	private String 胸部;
	private String 眼睛;
	private String 小腿;
	private String 大腿;
	private String 臀部;
	private String 腰部;
	private String 锁骨;
	private String 脖子;
	private String 皮肤;
	private String 耳朵;
	private String 嘴巴;
	private String 睫毛;
	private String 玉足;
	public void set胸部(String 胸部) {
		this.胸部 = 胸部;
	}
	public String get胸部() {
		return 胸部;
	}
	public void set眼睛(String 眼睛) {
		this.眼睛 = 眼睛;
	}
	public String get眼睛() {
		return 眼睛;
	}
	public void set小腿(String 小腿) {
		this.小腿 = 小腿;
	}
	public String get小腿() {
		return 小腿;
	}
	public void set大腿(String 大腿) {
		this.大腿 = 大腿;
	}
	public String get大腿() {
		return 大腿;
	}
	public void set臀部(String 臀部) {
		this.臀部 = 臀部;
	}
	public String get臀部() {
		return 臀部;
	}
	public void set腰部(String 腰部) {
		this.腰部 = 腰部;
	}
	public String get腰部() {
		return 腰部;
	}
	public void set锁骨(String 锁骨) {
		this.锁骨 = 锁骨;
	}
	public String get锁骨() {
		return 锁骨;
	}
	public void set脖子(String 脖子) {
		this.脖子 = 脖子;
	}
	public String get脖子() {
		return 脖子;
	}
	public void set皮肤(String 皮肤) {
		this.皮肤 = 皮肤;
	}
	public String get皮肤() {
		return 皮肤;
	}
	public void set耳朵(String 耳朵) {
		this.耳朵 = 耳朵;
	}
	public String get耳朵() {
		return 耳朵;
	}
	public void set嘴巴(String 嘴巴) {
		this.嘴巴 = 嘴巴;
	}
	public String get嘴巴() {
		return 嘴巴;
	}
	public void set睫毛(String 睫毛) {
		this.睫毛 = 睫毛;
	}
	public String get睫毛() {
		return 睫毛;
	}
	public void set玉足(String 玉足) {
		this.玉足 = 玉足;
	}
	public String get玉足() {
		return 玉足;
	}
	/**
	 * The labels are the field identifiers themselves, listed in declaration order.
	 */
	@Override
	public String toString() {
		return "SearchData [胸部=" + 胸部 + ", 眼睛=" + 眼睛 + ", 小腿=" + 小腿
				+ ", 大腿=" + 大腿 + ", 臀部=" + 臀部 + ", 腰部=" + 腰部 + ", 锁骨="
				+ 锁骨 + ", 脖子=" + 脖子 + ", 皮肤=" + 皮肤 + ", 耳朵=" + 耳朵
				+ ", 嘴巴=" + 嘴巴 + ", 睫毛=" + 睫毛 + ", 玉足=" + 玉足 + "]";
	}
	
	
	
	

}
