package com.zalvaria.cc.finals;

import android.app.Application;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.CityList;
import com.zalvaria.cc.beans.ImagePo;
import com.zalvaria.cc.beans.UserIndfo.Memgifts;
import com.zalvaria.cc.beans.demand.SkillCateListOffine;
import com.zalvaria.cc.beans.demand.SkillMessageStatusPo;
import com.zalvaria.cc.beans.reg.LoginReturn;

import java.util.ArrayList;
import java.util.List;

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
	/** 为 true 时，后台服务（ZalvaRiaService）每 11 分钟发一次提示广播 */
	public static boolean isChanl;
	/** 订单的未读数：技能订单我约 TA、TA 约我，需求订单我应邀的（TA 与我的约）、我发布的 */
	public static SkillMessageStatusPo meTotaskillMessageStatusPo, taxTomeToskillMessageStatusPo,
			taTomedemandMessageStatusPo, meTOtademandMessageStatusPo;
	/** 删除等操作成功后置为 true，列表页据此刷新 */
	public static boolean isDeatSuccess;
	/** 大图、详情等页面关闭时置回 true */
	public static boolean isNet;
	/** 首页广告条是否显示（关掉后本次运行不再显示） */
	public static boolean isShowAdvert = true;
	/** 在线页上次选的性别（""、"male"、"female"） */
	public static String sex = "";
	/** 技能、需求列表里选的性别和省、市、区 */
	public static String sexSelect = "", provinceSelect = "", cityeSelect = "", zoneSelect = "";
	/** 技能大厅选的技能类别编号与排序（-1 最新发布，3 最远发布） */
	public static String typeId = "";
	public static int order = -1;
	/** 发布、修改需求和约见时选的地点（第一、二、三个） */
	public static String seleAddress = "", seleAddress1 = "", seleAddress2 = "";
	/** 选地点时选的省、市、区的名称 */
	public static String provinceSelectName = "", cityeSelectName = "", zoneSelectName = "";
	/** 技能分类 */
	public static List<SkillCateListOffine> skillCateListOffines = new ArrayList<SkillCateListOffine>();
	/** 大图浏览（ViewPagerBigImage）要显示的照片，关闭时清空 */
	public static List<ImagePo> ls = new ArrayList<ImagePo>();
	/** 聊天、发红包的对方：手机号（聊天账号）、会员编号、头像、昵称、是否接管、是否需 VIP、聊天状态 */
	public static String userId = "", id = "", url = "", nicakName = "", take_over = "", needVip = "", chatStatus = "";
	/** 进入聊天时带上的：送出的礼物图片、是否聊过、礼物名称、从哪里进入、金额 */
	public static String filepath = "", ischat = "", giftName = "", isChatred = "", money1 = "";
	/** 我收到的礼物 */
	public static List<Memgifts> appgift_list = new ArrayList<Memgifts>();
	/** 我所在的经度、纬度 */
	public static double lon, lat;

	/** 会员照片的显示选项 */
	public static DisplayImageOptions options;
	/** 默认图（app_defaul）的显示选项 */
	public static DisplayImageOptions optionsaappdefaul;
	/** 男、女会员头像的显示选项 */
	public static DisplayImageOptions optionsman, optionswoman;
	/** 图片加载的监听 */
	public static ImageLoadingListener mImageLoadingListenerImpl = new SimpleImageLoadingListener();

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
		optionsaappdefaul = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.app_defaul)
				.showImageForEmptyUri(R.mipmap.app_defaul)
				.showImageOnFail(R.mipmap.app_defaul)
				.cacheInMemory(true).cacheOnDisk(true).build();
		optionsman = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_avatar)
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar)
				.cacheInMemory(true).cacheOnDisk(true).build();
		optionswoman = optionsman;
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(options).build());
		// 定位，记下我所在的经度、纬度
		LocationClient locClient = new LocationClient(this);
		locClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				lat = location.getLatitude();
				lon = location.getLongitude();
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		locClient.setLocOption(option);
		locClient.start();
	}

	/** 保存登录的手机号（聊天账号） */
	public void setUserName(String userName) {
		getSharedPreferences("mysf", MODE_PRIVATE).edit().putString("username", userName).commit();
	}

	/** 退出聊天服务器 */
	public void logout(EMCallBack callback) {
		EMChatManager.getInstance().logout(callback);
	}

	/** 保存登录密码（聊天密码） */
	public void setPassword(String password) {
		getSharedPreferences("mysf", MODE_PRIVATE).edit().putString("password", password).commit();
	}
}
