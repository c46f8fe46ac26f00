package com.zalvaria.cc.beans;

import java.io.Serializable;

/**
 * 帮助中心里一个问题的回答。
 */
public class HelpInfo implements Serializable {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
