package com.zalvaria.cc.beans.MyLaunchedActivity;

import java.io.Serializable;

/**
 * 我发布的活动（myactivitylist）的一条活动
 */
public class MyLaunchedActivityList implements Serializable {

	private String id;// 活动编号
	private String nickname;// 发布者昵称
	private String sex;
	private String age;
	private String face_s;// 发布者头像
	private String title;
	private String type;// 活动类型
	private String date;// 活动时间
	private String address;
	private String pay_method;// Me / You / AA
	private String pic;// 图片路径，以 | 分隔
	private String mem_number;// 报名人数

	public String getId() {
		return id;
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

	public String getAddress() {
		return address;
	}

	public String getPay_method() {
		return pay_method;
	}

	public String getPic() {
		return pic;
	}

	public String getMem_number() {
		return mem_number;
	}

}
