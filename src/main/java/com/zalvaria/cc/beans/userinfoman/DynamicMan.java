package com.zalvaria.cc.beans.userinfoman;

import java.io.Serializable;

/**
 * 男会员的一条动态（memberinfo 的 dynamic 元素）。
 */
public class DynamicMan implements Serializable {
	private String id;
	private String member_id;
	private String contents;
	private String resource;
	private String praise;
	private String praise_top3;
	private String addtime;
	private String status;

	public void setId(String id) {
		this.id = id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public void setPraise(String praise) {
		this.praise = praise;
	}

	public void setPraise_top3(String praise_top3) {
		this.praise_top3 = praise_top3;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
