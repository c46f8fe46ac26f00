package com.zalvaria.cc.beans.activity;

import java.io.Serializable;

/**
 * 活动详情（showactivity）的活动基本信息
 */
public class ActivityMore implements Serializable {

	private String id;
	private String member_id;// 发布者编号
	private String phone;// 发布者手机号（聊天账号）
	private String nickname;
	private String sex;
	private String age;
	private String face_s;
	private String title;
	private String type;// 活动类型
	private String date;// 活动时间
	private String province_id;
	private String city_id;
	private String city_name;
	private String address;
	private String pay_method;// Me / You / AA
	private String sex_needs;// Female / Male / All
	private String gift_needs;// No / Sent / Receive
	private String intro;
	private String pic;// 图片路径，以 | 分隔
	private String enroll_id;// 当前会员的报名编号，0 为未报名
	private String is_mine;// 1 为当前会员发布的活动

	public String getId() {
		return id;
	}

	public String getMember_id() {
		return member_id;
	}

	public String getPhone() {
		return phone;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSex() {
		return sex;
	}

	public String getAge() {
		return age;
	}

	public String getFace_s() {
		return face_s;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getDate() {
		return date;
	}

	public String getProvince_id() {
		return province_id;
	}

	public String getCity_id() {
		return city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public String getAddress() {
		return address;
	}

	public String getPay_method() {
		return pay_method;
	}

	public String getSex_needs() {
		return sex_needs;
	}

	public String getGift_needs() {
		return gift_needs;
	}

	public String getIntro() {
		return intro;
	}

	public String getPic() {
		return pic;
	}

	public String getEnroll_id() {
		return enroll_id;
	}

	public String getIs_mine() {
		return is_mine;
	}

}
