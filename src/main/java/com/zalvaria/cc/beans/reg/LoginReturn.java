package com.zalvaria.cc.beans.reg;

import java.io.Serializable;

public class LoginReturn implements Serializable {
	private String status;
	private String userid;
	private String sex;
	private String isvip;
	private String about_status;
	private String biunique;
	private String and_type;

	public String getStatus() {
		return status;
	}

	public String getUserid() {
		return userid;
	}

	public String getSex() {
		return sex;
	}

	public String getIsvip() {
		return isvip;
	}

	public void setIsvip(String isvip) {
		this.isvip = isvip;
	}

	public String getAbout_status() {
		return about_status;
	}

	public void setAbout_status(String about_status) {
		this.about_status = about_status;
	}

	public String getBiunique() {
		return biunique;
	}

	public String getAnd_type() {
		return and_type;
	}
}
