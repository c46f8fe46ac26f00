package com.zalvaria.cc.beans;

import com.zalvaria.cc.beans.UserIndfo.Memgifts;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 礼物往来（getMemberGifts）的返回：男会员送出的、女会员收到的礼物
 */
public class MemberGiftsList implements Serializable {
	private String status;
	private List<Memgifts> data = new ArrayList<Memgifts>();

	public String getStatus() {
		return status;
	}

	public List<Memgifts> getData() {
		return data;
	}
}
