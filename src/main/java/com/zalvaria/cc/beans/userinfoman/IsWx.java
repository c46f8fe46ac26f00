package com.zalvaria.cc.beans.userinfoman;

import java.io.Serializable;

/**
 * 查看女会员微信号（weiXin）的返回：微信号 data。
 */
public class IsWx implements Serializable {
	private String data;

	public String getData() {
		return data;
	}
}
