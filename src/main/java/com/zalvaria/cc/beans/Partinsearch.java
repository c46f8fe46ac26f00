package com.zalvaria.cc.beans;

import java.io.Serializable;

/**
 * 搜索时可选的身体部位，每项是显示的文字。
 */
public class Partinsearch implements Serializable {
	private String 嘴巴;
	private String 大腿;
	private String 玉足;
	private String 皮肤;
	private String 眼睛;
	private String 睫毛;
	private String 胸部;
	private String 锁骨;
	private String 臀部;
	private String 耳朵;
	private String 小腿;
	private String 腰部;
	private String 脖子;

	public String get嘴巴() {
		return 嘴巴;
	}

	public String get大腿() {
		return 大腿;
	}

	public String get玉足() {
		return 玉足;
	}

	public String get皮肤() {
		return 皮肤;
	}

	public String get眼睛() {
		return 眼睛;
	}

	public String get睫毛() {
		return 睫毛;
	}

	public String get胸部() {
		return 胸部;
	}

	public String get锁骨() {
		return 锁骨;
	}

	public String get臀部() {
		return 臀部;
	}

	public String get耳朵() {
		return 耳朵;
	}

	public String get小腿() {
		return 小腿;
	}

	public String get腰部() {
		return 腰部;
	}

	public String get脖子() {
		return 脖子;
	}
}
