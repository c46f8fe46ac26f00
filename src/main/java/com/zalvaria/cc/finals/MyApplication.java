package com.zalvaria.cc.finals;

import android.app.Application;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.CityList;
import com.zalvaria.cc.beans.reg.LoginReturn;

/**
 * 应用入口：初始化图片加载器，保存全局的登录状态。
 */
public class MyApplication extends Application {
	private static MyApplication instance;

	/** 登录接口的返回（会员编号、性别、VIP 状态等） */
	public static LoginReturn loginReturn;
	/** 服务器的省市列表 */
	public static CityList cityList;
	/** 聊天昵称 */
	public static String currentUserNick = "";
	/** 应用是否在前台 */
	public static boolean isActive;

	/** 会员照片的显示选项 */
	public static DisplayImageOptions options;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_photo)
				.showImageForEmptyUri(R.drawable.default_photo)
				.showImageOnFail(R.drawable.default_photo)
				.cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(options).build());
	}

	/** 保存登录的手机号（聊天账号） */
	public void setUserName(String userName) {
		getSharedPreferences("mysf", MODE_PRIVATE).edit().putString("username", userName).commit();
	}

	/** 保存登录密码（聊天密码） */
	public void setPassword(String password) {
		getSharedPreferences("mysf", MODE_PRIVATE).edit().putString("password", password).commit();
	}
}
