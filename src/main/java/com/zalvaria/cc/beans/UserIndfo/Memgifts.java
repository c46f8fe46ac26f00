package com.zalvaria.cc.beans.UserIndfo;

import java.io.Serializable;

/**
 * 会员收到的一件礼物（memberinfo 的 memgifts 元素）：送礼人、礼物名称、图标与价格（金币）。
 */
public class Memgifts implements Serializable {
	private String id;
	private String member_id;
	private String girl_id;
	private String giftname;
	private String gifticon;
	private String giftamount;

	public void setId(String id) {
		this.id = id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public void setGirl_id(String girl_id) {
		this.girl_id = girl_id;
	}

	public String getGiftname() {
		return giftname;
	}

	public void setGiftname(String giftname) {
		this.giftname = giftname;
	}

	public String getGifticon() {
		return gifticon;
	}

	public void setGifticon(String gifticon) {
		this.gifticon = gifticon;
	}

	public String getGiftamount() {
		return giftamount;
	}

	public void setGiftamount(String giftamount) {
		this.giftamount = giftamount;
	}
}
