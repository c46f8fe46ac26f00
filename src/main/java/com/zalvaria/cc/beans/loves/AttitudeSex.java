/*
 * Holds six independent text slots, stu1 to stu6, as a serializable bean with a plain getter and
 * setter for each. No slot is validated or given a default, so any slot left unset stays null and
 * toString prints it as null.
 */
package com.zalvaria.cc.beans.loves;

import java.io.Serializable;

/**
 * 态度
 */
public class AttitudeSex implements Serializable {

	/**
	 * The six slots are independent, and nothing ties one to another or limits what it may
	 * contain.
	 */
	private String stu1;
	private String stu2;
	private String stu3;
	private String stu4;
	private String stu5;
	private String stu6;

	public String getStu1() {
		return stu1;
	}

	public void setStu1(String stu1) {
		this.stu1 = stu1;
	}

	public String getStu2() {
		return stu2;
	}

	public void setStu2(String stu2) {
		this.stu2 = stu2;
	}

	public String getStu3() {
		return stu3;
	}

	public void setStu3(String stu3) {
		this.stu3 = stu3;
	}

	public String getStu4() {
		return stu4;
	}

	public void setStu4(String stu4) {
		this.stu4 = stu4;
	}

	public String getStu5() {
		return stu5;
	}

	public void setStu5(String stu5) {
		this.stu5 = stu5;
	}

	public String getStu6() {
		return stu6;
	}

	public void setStu6(String stu6) {
		this.stu6 = stu6;
	}

	@Override
	public String toString() {
		return "AttitudeSex [stu1=" + stu1 + ", stu2=" + stu2 + ", stu3=" + stu3 + ", stu4=" + stu4 + ", stu5=" + stu5
				+ ", stu6=" + stu6 + "]";
	}

}
