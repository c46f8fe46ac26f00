package com.zalvaria.cc.beans.userinfoman;

import java.io.Serializable;

/**
 * 男会员送出的一件礼物（memberinfo 的 memgifts 元素）。
 */
public class MemgiftsMan implements Serializable {
	private String id;
	private String member_id;
	private String girl_id;
	private String giftname;
	private String gifticon;
	private String giftamount;

	public void setId(String id) {
		this.id = id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public void setGirl_id(String girl_id) {
		this.girl_id = girl_id;
	}

	public void setGiftname(String giftname) {
		this.giftname = giftname;
	}

	public void setGifticon(String gifticon) {
		this.gifticon = gifticon;
	}

	public void setGiftamount(String giftamount) {
		this.giftamount = giftamount;
	}
}
