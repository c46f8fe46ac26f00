/*
 * Shows one member's profile, fetched by the uid passed in the launching intent under "id", with
 * the title taken from the "Name" extra. onCreate binds the views, wires the click handlers and
 * calls initData. initData sends a Volley GET, parses the reply with Gson into userInfo, and fills
 * the text fields, the gift grid and the public photo strip. Each parsed reply also rebinds the
 * bottom tabs and switches in a tab fragment through updateContent. The userInfo field is shared
 * by every handler and fragment constructor, so the handlers that read it expect a reply to have
 * been parsed already. A pull to refresh, or a broadcast the edit button registers for, sets
 * isloading and reruns initData without the loading dialog.
 */
package com.zalvaria.cc.setting;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.BigImageActivity;
import com.zalvaria.cc.home.Individual.DetailedInformationActivity;
import com.zalvaria.cc.home.Individual.WomanDetailedInformationActivity;
import com.zalvaria.cc.PersonalDetails.MyImpressionFragment;
import com.zalvaria.cc.home.Personal_home.PersonhomeDemandListActivity;
import com.zalvaria.cc.home.Personal_home.PersonhomeSkillListActivity;
import com.zalvaria.cc.home.Personal_home.WomanPersonData;
import com.zalvaria.cc.home.PublicPhotoListActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.ViewPagerBigImage;
import com.zalvaria.cc.account.MyAccountActivity;
import com.zalvaria.cc.adapter.BigImagePaper;
import com.zalvaria.cc.adapter.GirlGiftListAdapter;
import com.zalvaria.cc.adapter.GirlPublicImageListAdapter;
import com.zalvaria.cc.adapter.UserInfoPbulicImageListAdapterFemale;
import com.zalvaria.cc.adapter.priveImageListAdapter2;
import com.zalvaria.cc.beans.ImagePo;
import com.zalvaria.cc.beans.userinfo.WomanUserInfo;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that is also its own click listener; its onClick is empty, so bottom_style_demand, the
 * one view initView registers to it, does nothing until setListener replaces that listener after a
 * reply.
 */
public class PreviewPagFemaleActivity extends FragmentActivity implements
		OnClickListener {
	/**
	 * Intent action the refresh receiver listens for; a broadcast with this action and a "data"
	 * extra equal to "true" makes this page reload.
	 */
	public static final String action = "com.zalvaria.cc.broadcast.action";
	LoadingDialog dialog;
	/**
	 * Tab marker set to 1, 2 or 3 by the home, style and demand tab listeners; nothing in this
	 * class reads it.
	 */
	public int tid = 1;
	private SwipeRefreshLayout man_perho_pull_refresh_view;

	private LinearLayout anim_linselect;
	private LinearLayout preview_man_data;

	private RelativeLayout bottom_home_layout_Impression;
	private RelativeLayout home_img_bn_Layout;
	private RelativeLayout style_img_bn_layout;
	private RelativeLayout bottom_style_demand;
	private RelativeLayout main_back;

	private TextView home_bottom_home_tv;
	private TextView home_bottom_style_tv;
	private TextView home_bottom_home_Impression;
	private TextView home_bottom_style_tv_demand;
	private PopupWindow popWindow;
	private PopupWindow popWindowImage;
	private PopupWindow popWindowPrivateImage;
	private Button mian_person_bt_editmy;
	private LinearLayout ic_publicPhoto,ic_priPhoto;
	private LinearLayout icd, man_perho_lin_chongzhi, man_perho_lin_pay;
	private LinearLayout man_perho_lin_pay_and_chat;
	private LinearLayout top_Left_bton;
	private TextView man_perho_tx_level;
	private TextView man_pri_tx_photoNums;
	private ImageView top_iv_return;
	private ImageView man_perho_tx_desc;
	private TextView man_perho_tx_haoqi;
	private TextView man_perho_tx_gifts;
	private TextView man_perho_tx_chongzhi;
	private TextView man_perho_tx_data;
	private TextView man_perho_tx_photoNums;
	private TextView man_perho_tx_Mostsatisfactory;
	private TextView man_perho_tx_city;
	private TextView man_perho_tx_Selfintroduction;
	private TextView man_perho_tx_Like_date;
	private TextView man_perho_tx_Hobby;
	private TextView man_perho_tx_Learningskills;
	private TextView toptitle_name1;
	private TextView top_tv_left;
	private TextView text;
	int height;
	Window window;
	private String Name;
	BigImagePaper adapter;
	WindowManager.LayoutParams lp;
	/**
	 * Id of the tab view last passed to updateContent; each parsed reply seeds it with the skill
	 * tab id before the first switch.
	 */
	private int currentId;
	/**
	 * Last parsed reply; read by the click handlers, the popups and every tab fragment
	 * constructor, and null until the first reply arrives.
	 */
	private WomanUserInfo userInfo;
	private CircularImage man_perho_iv_userImg;
	private priveImageListAdapter2 priveImageListAdapter;
	private UserInfoPbulicImageListAdapterFemale infoPbulicImageListAdapter;
	private GridView sett_prilv_imageListmain;
	private GridView perho_man_griv_giftlist;
	private GirlGiftListAdapter sendGirlGiftListAdapter;
	private String id;
	HorizontalListView sett_lv_imageListmain;
	private float density;
	private GirlPublicImageListAdapter manpulicImageListAdapter;
	private HorizontalScrollView hs_gridViewgiftlist,mian_pri_hptoto;
	private HorizontalScrollView mian_person_hptoto;
	private DisplayMetrics dm;
	int width;
	/**
	 * False only for the first load, which shows and dismisses the loading dialog; a refresh or
	 * broadcast sets it true and nothing here sets it back, so every later load runs without the
	 * dialog.
	 */
	private boolean isloading=false;
	// 广播接收器是否已注册
	private boolean receiverRegistered = false;
	/**
	 * Reloads the profile silently when the extras hold "data" equal to "true"; an intent with no
	 * extras or no "data" value makes the getString/equals chain throw a NullPointerException.
	 */
	BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			//接收更新数据的广播
			if (intent.getExtras().getString("data").equals("true")) {
				isloading=true;
				initData();
			}
				
		}
	};
	 
	
	

	 /**
	  * Unregisters only when the edit button has registered the receiver, since unregistering a
	  * receiver that was never registered throws IllegalArgumentException.
	  */
	 protected void onDestroy() { 
		     super.onDestroy(); 
		     if(receiverRegistered){  
		     unregisterReceiver(broadcastReceiver);  
		     receiverRegistered = false;
	     }  
	 } 


	 protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getFragments() can return null when the manager holds nothing, hence the null check
		// before looping.
		if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
			// Restored tabs all come back shown, so they are hidden until the page shows one.
			FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
			for (Fragment f : getSupportFragmentManager().getFragments()) {
				tr.hide(f);
			}
			tr.commit();
		}
		setContentView(R.layout.activity_preview_man);
		// One dialog instance serves every load; initData and both response callbacks show or
		// dismiss it depending on isloading.
		dialog = new LoadingDialog(PreviewPagFemaleActivity.this);
		Intent inte=getIntent();
		// The uid is appended to the request URL in initData, so a missing extra sends the text
		// "null" as the uid.
		id=inte.getStringExtra("id");
		Name=inte.getStringExtra("Name");
		// initView must run before initData and the listener setup below, because both use the
		// view fields it fills.
		initView();
		initData();
		man_perho_pull_refresh_view
				.setOnRefreshListener(new OnRefreshListener() {

					public void onRefresh() {
						// Waits 1000 ms, then reloads silently and stops the spinner at once, so
						// the spinner ends before the reply arrives and the views change later
						// when onResponse runs.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								isloading=true;
								initData();
								man_perho_pull_refresh_view.setRefreshing(false);
							}
						}, 1000);
					}
				});
		
		top_Left_bton.setOnClickListener(new OnClickListener() {
			
			
			public void onClick(View v) {
				finish();	
			}
		});
		
		man_perho_lin_pay.setOnClickListener(new OnClickListener() {	
			public void onClick(View arg0) {
				// Reads the logged-in member's sex from MyApplication.loginReturn: anything but
				// "male" opens the public photo list, and "male" opens the account page.
				if(!MyApplication.loginReturn.getSex().equals("male")){
				Intent intent = new Intent(getApplicationContext(),
						PublicPhotoListActivity.class);
				startActivity(intent);
				}else{
					Intent intent=new Intent(getApplicationContext(),MyAccountActivity.class);
					startActivity(intent);
				}
				
			}
		});
		
		// This row opens the public photo list whatever the viewer's sex.
		man_perho_lin_chongzhi.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						PublicPhotoListActivity.class);
				startActivity(intent);
			}
		});
		mian_person_bt_editmy.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// A "male" viewer goes to DetailedInformationActivity with no receiver; any other
				// viewer gets the refresh receiver registered before the edit page opens.
				if(MyApplication.loginReturn.getSex().equals("male")){
				Intent intent1 = new Intent(getApplicationContext(),
						DetailedInformationActivity.class);
				startActivity(intent1);
				}else{
					//动态广播,用于刷新数据
					IntentFilter filter = new IntentFilter(action);  
			        // Registering before starting the editor lets a broadcast sent while editing
			        // reload this page; receiverRegistered tells onDestroy there is something to
			        // unregister.
			        registerReceiver(broadcastReceiver, filter);  
			        receiverRegistered = true;
			        //跳转编辑资料页面
					Intent intent2 = new Intent(getApplicationContext(),
							WomanDetailedInformationActivity.class);
					startActivity(intent2);
				}

			}
		});
		man_perho_iv_userImg.setOnClickListener(new OnClickListener() {
			
			
			public void onClick(View v) {
				Intent intentOne = new Intent(getApplicationContext(),
						BigImageActivity.class);
				// Passes the large avatar path from the last parsed reply; a tap before any reply
				// has arrived finds userInfo still null.
				intentOne.putExtra("url", userInfo.getData().getFace_l());
				startActivity(intentOne);
			}
		});

		
		sett_lv_imageListmain.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Copies each public photo's id and thumbnail path into the application-wide
				// MyApplication.ls list, in reply order. The tapped position then goes to
				// ViewPagerBigImage as a string, with "ismy" set to "1".
				for (int i = 0; i < userInfo.getData().getPubPhotos().size(); i++) {
					ImagePo imagePo=new ImagePo();
					imagePo.setId(userInfo.getData().getPubPhotos().get(i).getId());
					imagePo.setUrl(userInfo.getData().getPubPhotos().get(i).getThumb());
					MyApplication.ls.add(imagePo);
				}
				
				Intent intent = new Intent(getApplicationContext(),
						ViewPagerBigImage.class);
				intent.putExtra("url", userInfo.getData().getFace_l());
				intent.putExtra("ismy", "1");
				intent.putExtra("position", position+"");
				startActivity(intent);
			}
		});
	}


	/**
	 * Binds the tab bar and runs after every parsed reply. The style and impression tabs share
	 * clickListener_style, and the right fragment still shows because changeUI switches on the
	 * clicked view's id.
	 */
	public void setListener() {
		bottom_style_demand.setOnClickListener(clickListener_demand);
		home_img_bn_Layout.setOnClickListener(clickListener_home);
		style_img_bn_layout.setOnClickListener(clickListener_style);
		bottom_home_layout_Impression.setOnClickListener(clickListener_style);

	}

	/**
	 * 切换页面
	 * 
	 * */
	private OnClickListener clickListener_home = new OnClickListener() {
		// Marks the home tab selected and clears the style and demand flags. The impression tab's
		// selected flag is never changed by any of the three listeners.
		public void onClick(View v) {
			tid = 1;
			home_img_bn_Layout.setSelected(true);
			style_img_bn_layout.setSelected(false);
			bottom_style_demand.setSelected(false);
			changeUI(v.getId());

		}
	};
	private OnClickListener clickListener_style = new OnClickListener() {

		public void onClick(View v) {
			// Also bound to the impression tab, so a tap there highlights the style tab's layout
			// while updateContent shows the impression fragment.
			tid = 2;
			home_img_bn_Layout.setSelected(false);
			bottom_style_demand.setSelected(false);
			style_img_bn_layout.setSelected(true);
			changeUI(v.getId());
		}
	};

	private OnClickListener clickListener_demand = new OnClickListener() {

		public void onClick(View v) {
			// The demand tab sets tid 3 and makes its own layout the only one of the three marked
			// selected.
			tid = 3;
			bottom_style_demand.setSelected(true);
			home_img_bn_Layout.setSelected(false);
			style_img_bn_layout.setSelected(false);
			changeUI(v.getId());
		}
	};

	// 底部
	private String currentContentFragmentTag = null;

	/*
	 * 根据id判断需要切换哪部分
	 */
	private void changeUI(int checkid) {
		// Passes straight through to updateContent; the ids handled there are the tab layouts
		// bound in setListener.
		updateContent(checkid);
	}

	/**
	 * Switches the tab area in one transaction. It hides the fragment under
	 * currentContentFragmentTag, then looks up the clicked tab's fragment by its class's simple
	 * name, reusing it if found or building one from the current userInfo. A reused fragment keeps
	 * the userInfo it was built with, so later reloads do not reach it through this method.
	 */
	public void updateContent(int id) {
		try {
			Fragment fragment = null;
			String tag = null;
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction tr = fm.beginTransaction();
			// 隐藏当前的fragment
			if (currentContentFragmentTag != null) {
				Fragment currentFragment = fm
						.findFragmentByTag(currentContentFragmentTag);
				if (currentFragment != null) {
					tr.hide(currentFragment);
				}
			}
			// 显示需要显示的fragment
			switch (id) {
			case R.id.bottom_home_layout_ly:// 个人信息----0
				tag = WomanPersonData.class.getSimpleName();
				Fragment opprotunity = fm.findFragmentByTag(tag);
				if (opprotunity != null) {
					fragment = opprotunity;
				} else {
					fragment = new WomanPersonData(userInfo);
				}
				// The active tab's label turns white (#ffffff) and the other three get the dimmed
				// #dfdfdf; every case repeats this pattern for its own label.
				home_bottom_home_Impression.setTextColor(Color
						.parseColor("#dfdfdf"));
				home_bottom_style_tv_demand.setTextColor(Color
						.parseColor("#dfdfdf"));
				home_bottom_home_tv.setTextColor(Color.parseColor("#ffffff"));
				home_bottom_style_tv.setTextColor(Color.parseColor("#dfdfdf"));
				break;
			case R.id.bottom_style_layout_ly:// 技能----1
				tag = PersonhomeSkillListActivity.class.getSimpleName();
				Fragment contacts = fm.findFragmentByTag(tag);
				if (contacts != null) {
					fragment = contacts;
				} else {
					fragment = new PersonhomeSkillListActivity(userInfo);
				}
				home_bottom_style_tv_demand
						.setTextColor(Color.parseColor("#dfdfdf"));
				home_bottom_home_tv.setTextColor(Color.parseColor("#dfdfdf"));
				home_bottom_style_tv.setTextColor(Color.parseColor("#ffffff"));
				home_bottom_home_Impression.setTextColor(Color
						.parseColor("#dfdfdf"));
				break;
			case R.id.bottom_style_demand:// 需求----2
				tag = PersonhomeDemandListActivity.class.getSimpleName();
				Fragment opprotunity1 = fm.findFragmentByTag(tag);
				if (opprotunity1 != null) {
					fragment = opprotunity1;
				} else {
					fragment = new PersonhomeDemandListActivity(userInfo);
				}
				home_bottom_style_tv_demand
						.setTextColor(Color.parseColor("#ffffff"));
				home_bottom_home_tv.setTextColor(Color.parseColor("#dfdfdf"));
				home_bottom_style_tv.setTextColor(Color.parseColor("#dfdfdf"));
				home_bottom_home_Impression.setTextColor(Color
						.parseColor("#dfdfdf"));
				break;
			case R.id.bottom_home_layout_Impression:// 她记录的我
				tag = MyImpressionFragment.class.getSimpleName();
				Fragment impress = fm.findFragmentByTag(tag);;
				if (impress != null) {
					fragment = impress;
				} else {
					fragment = new MyImpressionFragment(userInfo);
				}

				home_bottom_style_tv_demand
						.setTextColor(Color.parseColor("#dfdfdf"));
				home_bottom_home_tv.setTextColor(Color.parseColor("#dfdfdf"));
				home_bottom_style_tv.setTextColor(Color.parseColor("#dfdfdf"));
				home_bottom_home_Impression.setTextColor(Color
						.parseColor("#ffffff"));
				break;

			// An id that matches no case leaves fragment and tag null. The add below then throws,
			// and the catch abandons the uncommitted transaction, so nothing is hidden or shown
			// and the tracked tag stays as it was.
			default:
				break;
			}

			// An attached fragment is only shown; otherwise it is added to the R.id.fragmentwww
			// container under its tag, which is how findFragmentByTag finds it on the next switch.
			if (fragment != null && fragment.isAdded()) {
				tr.show(fragment);
			} else {

				tr.add(R.id.fragmentwww, fragment, tag);
			}

			// commitAllowingStateLoss lets a switch that comes from a late network reply after
			// onSaveInstanceState go through instead of throwing. The tag and id are recorded only
			// once this commit line is reached.
			tr.commitAllowingStateLoss();
			currentContentFragmentTag = tag;
			currentId = id;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports page start and resume to the analytics agent under a fixed page name; onPause
	 * reports the matching end, so each start is paired with an end.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PreviewPagManActivity");
		MobclickAgent.onResume(PreviewPagFemaleActivity.this);
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PreviewPagManActivity");
		MobclickAgent.onPause(PreviewPagFemaleActivity.this);
	}
	/**
	 * Builds the private-photo popup on the first call and reuses it afterwards. Its pager takes
	 * the activity's adapter field, and the popup spans the screen width in pixels with
	 * wrap-content height.
	 */
	private void showPopupWindowPrivateBigImage(View parent){
		// 通过获取Windows当前的显示属性来改变窗口的透明度。
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		if (popWindowPrivateImage == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(R.layout.popwindow_big_img_pager, null);
			ViewPager pager=(ViewPager) view.findViewById(R.id.pager);
			List<ImagePo> ls=new ArrayList<ImagePo>();
			for (int i = 0; i < userInfo.getData().getPriPhotos().size(); i++) {
				ImagePo imagePo=new ImagePo();
				imagePo.setId(userInfo.getData().getPriPhotos().get(i).getId());
				imagePo.setUrl(userInfo.getData().getPriPhotos().get(i).getThumb());
				ls.add(imagePo);
			}

			pager.setAdapter(adapter);
			DisplayMetrics metric = new DisplayMetrics();
			PreviewPagFemaleActivity.this.getWindowManager().getDefaultDisplay()
					.getMetrics(metric);
			width = metric.widthPixels;
			popWindowPrivateImage = new PopupWindow(view, width,
					LayoutParams.WRAP_CONTENT);
			}
		// Focusable plus outside-touchable, together with a background drawable, lets a tap
		// outside or the back key dismiss the popup.
		popWindowPrivateImage.setFocusable(true);
		popWindowPrivateImage.setOutsideTouchable(true);
		// 设置SelectPicPopupWindow弹出窗体的背景
		popWindowPrivateImage.setBackgroundDrawable(new BitmapDrawable());
		// 显示窗口
		popWindowPrivateImage.showAtLocation(parent, Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
		// 设置背景半透明
	
		lp.alpha = 0.5f;
		// Dims the activity window to half opacity while the popup is up; the dismiss listener
		// restores alpha 1 through the same LayoutParams object captured at the top of the method.
		getWindow().setAttributes(lp);
		popWindowPrivateImage.setOnDismissListener(new OnDismissListener() {
			
			public void onDismiss() {
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
				popWindowPrivateImage.dismiss();
				} });
		}
	
	/**
	 * Same flow as the private-photo popup, but built from the public photo list and cached in
	 * popWindowImage, so the window is inflated only once.
	 */
	private void showPopupWindowBigImage(View parent){
		// 通过获取Windows当前的显示属性来改变窗口的透明度。
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		if (popWindowImage == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(R.layout.popwindow_big_img_pager, null);
			ViewPager pager=(ViewPager) view.findViewById(R.id.pager);
			List<ImagePo> ls=new ArrayList<ImagePo>();
			for (int i = 0; i < userInfo.getData().getPubPhotos().size(); i++) {
				ImagePo imagePo=new ImagePo();
				imagePo.setId(userInfo.getData().getPubPhotos().get(i).getId());
				imagePo.setUrl(userInfo.getData().getPubPhotos().get(i).getThumb());
				ls.add(imagePo);
			}

			pager.setAdapter(adapter);
			DisplayMetrics metric = new DisplayMetrics();
			PreviewPagFemaleActivity.this.getWindowManager().getDefaultDisplay()
					.getMetrics(metric);
			width = metric.widthPixels;
			popWindowImage = new PopupWindow(view, width,
					LayoutParams.WRAP_CONTENT);
			}
		popWindowImage.setFocusable(true);
		popWindowImage.setOutsideTouchable(true);
		// 设置SelectPicPopupWindow弹出窗体的背景
		popWindowImage.setBackgroundDrawable(new BitmapDrawable());
		// 显示窗口
		popWindowImage.showAtLocation(parent, Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
		// 设置背景半透明
	
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		popWindowImage.setOnDismissListener(new OnDismissListener() {
			
			public void onDismiss() {
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
				popWindowImage.dismiss();
				} });
		}
	

	/**
	 * Opens the given image path, appended to the image host prefix, in a full-screen transparent
	 * dialog; tapping the picture or the area outside it closes the dialog.
	 */
	private void showBigImagedialog(String url) {
		View view = getLayoutInflater().inflate(R.layout.popwindow_big_image,
				null);
		final Dialog dialog = new Dialog(PreviewPagFemaleActivity.this,
				R.style.transparentFrameWindowStyle1);
		dialog.setContentView(view, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		ImageView big_image = (ImageView) view.findViewById(R.id.big_image);
		ImageLoader.getInstance().displayImage("http://img.datingapp.example" + url,
				big_image);
		big_image.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = 0;
		DisplayMetrics metric = new DisplayMetrics();
		PreviewPagFemaleActivity.this.getWindowManager().getDefaultDisplay()
				.getMetrics(metric);
		wl.width = LayoutParams.MATCH_PARENT;
		wl.height = LayoutParams.MATCH_PARENT;
		// Pushes the match-parent width and height to the dialog's window so the image covers the
		// whole screen.
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	// 初始化控件
	private void initView() {

		home_bottom_home_Impression = (TextView) findViewById(R.id.home_bottom_home_Impression);
		bottom_home_layout_Impression = (RelativeLayout) findViewById(R.id.bottom_home_layout_Impression);

		man_perho_lin_chongzhi = (LinearLayout) findViewById(R.id.man_perho_lin_chongzhi);
		man_perho_lin_pay_and_chat = (LinearLayout) findViewById(R.id.man_perho_lin_pay_and_chat);
		anim_linselect = (LinearLayout) findViewById(R.id.anim_linselect);
		preview_man_data = (LinearLayout) findViewById(R.id.preview_man_data);
	
		man_pri_tx_photoNums=(TextView) findViewById(R.id.man_pri_tx_photoNums);	
		mian_pri_hptoto=(HorizontalScrollView) findViewById(R.id.mian_pri_hptoto);
		ic_priPhoto=(LinearLayout) findViewById(R.id.ic_priPhoto);
		
		sett_prilv_imageListmain=(GridView) findViewById(R.id.sett_prilv_imageLisMain);
		man_perho_tx_desc = (ImageView) findViewById(R.id.man_perho_tx_desc);
		mian_person_bt_editmy = (Button) findViewById(R.id.mian_person_bt_editmy);
		icd = (LinearLayout) findViewById(R.id.icd);
		man_perho_tx_chongzhi = (TextView) findViewById(R.id.man_perho_tx_chongzhi);
		man_perho_lin_pay = (LinearLayout) findViewById(R.id.man_perho_lin_pay);
		hs_gridViewgiftlist = (HorizontalScrollView) findViewById(R.id.hs_gridViewgiftlist);
		mian_person_hptoto=(HorizontalScrollView) findViewById(R.id.mian_person_hptoto);
		sett_lv_imageListmain = (HorizontalListView) findViewById(R.id.sett_lv_imageListmain);
		man_perho_iv_userImg = (CircularImage) findViewById(R.id.man_perho_iv_userImg);
		man_perho_tx_level = (TextView) findViewById(R.id.man_perho_tx_level);

		ic_publicPhoto = (LinearLayout) findViewById(R.id.ic_publicPhoto);
		man_perho_tx_haoqi = (TextView) findViewById(R.id.man_perho_tx_haoqi);
		man_perho_tx_gifts = (TextView) findViewById(R.id.man_perho_tx_gifts);
		man_perho_tx_data = (TextView) findViewById(R.id.man_perho_tx_data);
		man_perho_tx_photoNums = (TextView) findViewById(R.id.man_perho_tx_photoNums);
		man_perho_tx_Mostsatisfactory = (TextView) findViewById(R.id.man_perho_tx_Mostsatisfactory);
		man_perho_tx_city = (TextView) findViewById(R.id.man_perho_tx_city);
		man_perho_tx_Selfintroduction = (TextView) findViewById(R.id.man_perho_tx_Selfintroduction);
		man_perho_tx_Like_date = (TextView) findViewById(R.id.man_perho_tx_Like_date);
		man_perho_tx_Hobby = (TextView) findViewById(R.id.man_perho_tx_Hobby);
		man_perho_tx_Learningskills = (TextView) findViewById(R.id.man_perho_tx_Learningskills);
		toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
		// Name was read from the intent in onCreate before initView ran; a missing extra leaves
		// the title blank.
		toptitle_name1.setText(Name);
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);

		
		
		perho_man_griv_giftlist = (GridView) findViewById(R.id.perho_man_griv_giftlist);
		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		man_perho_pull_refresh_view = (SwipeRefreshLayout) findViewById(R.id.man_perho_pull_refresh_view);
		
		home_img_bn_Layout = (RelativeLayout) findViewById(R.id.bottom_home_layout_ly);
		style_img_bn_layout = (RelativeLayout) findViewById(R.id.bottom_style_layout_ly);
		home_bottom_home_tv = (TextView) findViewById(R.id.home_bottom_home_tv1);
		home_bottom_style_tv = (TextView) findViewById(R.id.home_bottom_style_tv1);
		// 需求
		bottom_style_demand = (RelativeLayout) findViewById(R.id.bottom_style_demand);
		home_bottom_style_tv_demand = (TextView) findViewById(R.id.home_bottom_style_tv_demand);
		bottom_style_demand.setOnClickListener(this);

		// Requests focus on the title once the views are found, so focus starts there rather than
		// on a later focusable view.
		toptitle_name1.setFocusable(true);
		toptitle_name1.setFocusableInTouchMode(true);
		toptitle_name1.requestFocus();
		man_perho_pull_refresh_view.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
	}

	/*
	 * 直接获取数据地址
	 */
	
	private void initData() {
		// Without a connection it only shows a toast; the dialog is not shown, no request is sent
		// and the current views stay as they are.
		if (!NetSattusUtils.isNetworkAvailable(PreviewPagFemaleActivity.this)) {
			Toast.makeText(PreviewPagFemaleActivity.this, "网络开小差了",
					5000).show();

		} else {
			// The dialog is shown only while isloading is false; both callbacks check the same
			// flag, so they dismiss only a dialog that was actually shown.
			if(!isloading){
				dialog.show();
			}
			String url = "http://app.datingapp.example/v1/member/memberinfo.html?uid="
					+ id;
			
			// StringRequest对象
			VolleyNet.Http_net(PreviewPagFemaleActivity.this);
			StringRequest stringRequest = new StringRequest(
					url,
					new Listener<String>() {


						public void onResponse(String response) {
							Gson gson = new Gson();
							if(!isloading){
								dialog.dismiss();
							}
							
							// The body is parsed and the tab listeners rebound before the status
							// check, so even a reply whose status is not "0" replaces userInfo.
							if (response != null) {
								userInfo = gson.fromJson(response,
										WomanUserInfo.class);
								setListener();
								
								// 个人信息
								if (userInfo.getStatus().equals("0")) {
									
									// On the member's own profile ("isMyself" equal to "true"),
									// the pay-and-chat row and the upload prompt show and the pay
									// row hides; for other members the layout's defaults stay.
									if (userInfo.getData().getIsMyself().equals("true")) {
										man_perho_lin_pay_and_chat.setVisibility(View.VISIBLE);
										man_perho_lin_pay.setVisibility(View.GONE);
										man_perho_lin_chongzhi.setVisibility(View.VISIBLE);
										man_perho_tx_chongzhi.setText("上传公照，展示女神魅力");
									}
									home_img_bn_Layout.setSelected(true);
									style_img_bn_layout.setSelected(false);
									bottom_style_demand.setSelected(false);
									// The first tab switched in is the skill list
									// (bottom_style_layout_ly), even though the home tab's layout
									// is the one marked selected; updateContent gives that tab's
									// label the white colour.
									currentId = R.id.bottom_style_layout_ly;
									changeUI(currentId);
									if (userInfo.getStatus().equals("0")) {
										// Both branches hide preview_man_data and show
										// anim_linselect, so the skill and demand list sizes do
										// not change what appears.
										if (userInfo.getData().getSkillList().getList()
												.size() == 0
												&& userInfo.getData().getDemand().getList()
														.size() == 0) {
											preview_man_data
													.setVisibility(View.GONE);
											anim_linselect
													.setVisibility(View.VISIBLE);
										} else {
											preview_man_data
													.setVisibility(View.GONE);
											anim_linselect
													.setVisibility(View.VISIBLE);
										}
										man_perho_tx_Like_date
												.setText(userInfo.getData()
														.getDating());
										man_perho_tx_Selfintroduction
												.setText(userInfo.getData()
														.getIntro());
										// The label before the charm value depends on the viewer's
										// own sex from MyApplication.loginReturn, not on the
										// member being viewed.
										if(MyApplication.loginReturn.getSex().equals("male")){
											man_perho_tx_haoqi.setText("豪气值："
													+userInfo.getData().getCharm());
											
										}else{
											man_perho_tx_haoqi.setText("魅力值："
													+userInfo.getData().getCharm());
											
										}
										
										man_perho_tx_city
												.setText(userInfo.getData()
														.getProvname());
										// Produces text such as "LV3 " followed by the level name,
										// from the numeric level and its name.
										man_perho_tx_level.setText("LV"
												+ userInfo.getData().getLevel()
												+ " "
												+ userInfo.getData()
														.getLevel_name());
										ImageLoader
												.getInstance()
												.displayImage(
														"http://img.datingapp.example"
																+ userInfo
																		.getData()
																		.getFace_l(),
														man_perho_iv_userImg);
										// Joins age, height and constellation with two spaces; for
										// example, age 25 and height 165 give "25岁  165CM  "
										// followed by the constellation.
										man_perho_tx_data.setText(userInfo
												.getData().getAge()
												+ "岁"
												+ "  "
												+ userInfo.getData()
														.getHeight() + "CM"
												+ "  " + userInfo.getData().getConstellation());
										man_perho_tx_Mostsatisfactory
												.setText(userInfo.getData()
														.getPart());
										man_perho_tx_Hobby.setText(userInfo
												.getData().getHobby());
										man_perho_tx_Learningskills
												.setText(userInfo.getData()
														.getSkill_has());
										// With no gifts, the scroll strip and its header both
										// hide. Otherwise the grid gets a fixed pixel width so the
										// horizontal scroll view can move it sideways.
										if (userInfo.getData().getMemgifts()
												.size() == 0) {
											hs_gridViewgiftlist.setVisibility(View.GONE);
											icd.setVisibility(View.GONE);
										} else {
											DisplayMetrics outMetrics = new DisplayMetrics(); 
											getWindowManager()
											        .getDefaultDisplay()
											        .getMetrics(outMetrics);
										    density = outMetrics.density;
									        ViewGroup.LayoutParams params = perho_man_griv_giftlist.getLayoutParams();  
									        // Item width (150 dp) and spacing (5 dp) are converted
									        // to pixels with the screen density; at density 2 they
									        // are 300 px and 10 px.
									        int itemWidth = (int) (150 * density); // item宽
									       // 水平间距
									        int spacingWidth = (int) (5 * density);  // item间距
										    // Even count: width = n*item/2 + (n/2-1)*spacing. With
										    // n = 4 at density 2 that is 4*300/2 + 1*10 = 610 px.
										    if(userInfo.getData().getMemgifts().size()%2==0){
										    	params.width = (userInfo.getData().getMemgifts().size() * itemWidth) /2 + ((userInfo.getData().getMemgifts().size()/ 2)-1) * spacingWidth  ; 
										        //每项宽150dp、间距5dp，按两行排列计算grid宽度
										        perho_man_griv_giftlist.setStretchMode(GridView.NO_STRETCH);
										        perho_man_griv_giftlist.setHorizontalSpacing(spacingWidth);
										        perho_man_griv_giftlist.setColumnWidth(itemWidth);
										        perho_man_griv_giftlist.setLayoutParams(params); 
												man_perho_tx_gifts
														.setText("已收到"
																+ userInfo
																.getData()
																.getMemgifts()
																.size()
																+ "件礼物");
											 
												sendGirlGiftListAdapter=new GirlGiftListAdapter(userInfo, PreviewPagFemaleActivity.this);
												perho_man_griv_giftlist.setAdapter(sendGirlGiftListAdapter);

										    }else {
										    	// Odd count: width = n*item/2 (integer division) +
										    	// item + spacing + (n/2-1)*spacing. With n = 3 at
										    	// density 2 that is 450 + 300 + 10 + 0 = 760 px;
										    	// with n = 1 it is 150 + 300 + 10 - 10 = 450 px.
										    	params.width = (((userInfo.getData().getMemgifts().size()) * itemWidth) /2) + itemWidth + spacingWidth + ((userInfo.getData().getMemgifts().size()/ 2)-1) * spacingWidth ; 
										        //每项宽150dp、间距5dp，按两行排列计算grid宽度
										        perho_man_griv_giftlist.setStretchMode(GridView.NO_STRETCH);
										        perho_man_griv_giftlist.setHorizontalSpacing(spacingWidth);
										        perho_man_griv_giftlist.setColumnWidth(itemWidth);
										        perho_man_griv_giftlist.setLayoutParams(params); 
												man_perho_tx_gifts
														.setText("已收到"
																+ userInfo
																.getData()
																.getMemgifts()
																.size()
																+ "件礼物");
												
												sendGirlGiftListAdapter=new GirlGiftListAdapter(userInfo, PreviewPagFemaleActivity.this);
												perho_man_griv_giftlist.setAdapter(sendGirlGiftListAdapter);

											
										    }
										    
										}
										// An empty public photo list hides the strip and its
										// header. Otherwise the count label reads "照片", the count
										// and "张", and the strip gets a new adapter built from the
										// whole userInfo.
										if (userInfo.getData().getPubPhotos().size() == 0) {
											mian_person_hptoto.setVisibility(View.GONE);
											ic_publicPhoto.setVisibility(View.GONE);
										
											
										} else {
											man_perho_tx_photoNums
											.setText("照片"
												+ userInfo.getData()
														.getPubPhotos().size()
												+ "张");
											infoPbulicImageListAdapter = new UserInfoPbulicImageListAdapterFemale(
													userInfo, PreviewPagFemaleActivity.this);
											sett_lv_imageListmain.setAdapter(infoPbulicImageListAdapter);
											

										}
										
										
										
										
									}
								}

							}
						}
					}, new Response.ErrorListener() {


						// On failure only the dialog is dismissed; the page keeps whatever it last
						// showed and no message appears.
						public void onErrorResponse(VolleyError arg0) {
							if(!isloading){
								dialog.dismiss();
							}
						}
					});
			// Sets a timeout of 500000 ms per attempt, with Volley's default retry count and
			// backoff multiplier.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			VolleyNet.mQueue.add(stringRequest);
		}

	}

	/*
	 * 点击事件
	 * */
	
	public void onClick(View v) {
		
	}


}
