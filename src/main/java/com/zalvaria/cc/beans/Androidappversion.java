/*
 * Serializable record of an app version: the version text, examine and forced flags, a store URL
 * and an intro, each kept as a plain string behind a getter and setter, with toString printing all
 * five.
 */
package com.zalvaria.cc.beans;

import java.io.Serializable;

public class Androidappversion implements Serializable {

	private String version;
	/**
	 * Both flags are strings rather than booleans, so callers must compare their text to decide.
	 */
	private String isExamine;
	private String isForced;
	private String  appstoreurl,intro;
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getIsExamine() {
		return isExamine;
	}
	public void setIsExamine(String isExamine) {
		this.isExamine = isExamine;
	}
	public String getIsForced() {
		return isForced;
	}
	public void setIsForced(String isForced) {
		this.isForced = isForced;
	}
	public String getAppstoreurl() {
		return appstoreurl;
	}
	public void setAppstoreurl(String appstoreurl) {
		this.appstoreurl = appstoreurl;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	
	@Override
	public String toString() {
		return "Androidappversion [version=" + version + ", isExamine="
				+ isExamine + ", isForced=" + isForced + ", appstoreurl="
				+ appstoreurl + ", intro=" + intro + "]";
	}
	
}
