package com.zalvaria.cc.beans.loves;

import java.io.Serializable;

/**
 * 对爱情的看法的四个选项（odataList datatype=attitudeLove 的 data，键 "1" 到 "4"）。
 */
public class AttitudeLove implements Serializable {

	private String stu1;
	private String stu2;
	private String stu3;
	private String stu4;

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
}
