/*
 * Shows a member's profile page. On creation it reads the member id and display name from the
 * launching Intent, binds the views, and requests the member's info as JSON. Gson turns that JSON
 * into a UserInfo, which fills the header, the detail rows, the gift grid and the public photo
 * strip. The same load runs again after pull-to-refresh, after a successful favourite request, and
 * when the registered broadcast arrives; the isloading flag decides whether the loading dialog
 * appears. A bottom bar switches among four fragments that share one container, are created on
 * first use with the current UserInfo, and are then hidden and shown by tag. Most click handlers
 * read userInfo, so they depend on a response having arrived first.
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
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.BigImageActivity;
import com.zalvaria.cc.home.Individual.DetailedInformationActivity;
import com.zalvaria.cc.home.Individual.WomanDetailedInformationActivity;
import com.zalvaria.cc.home.Personal_home.FemaleMyImpressionFragment;
import com.zalvaria.cc.home.Personal_home.MalePersonData;
import com.zalvaria.cc.home.Personal_home.MalePersonhomeDemandListActivity;
import com.zalvaria.cc.home.Personal_home.MalePersonhomeSkillListActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.ViewPagerBigImage;
import com.zalvaria.cc.account.MyAccountActivity;
import com.zalvaria.cc.adapter.BigImagePaper;
import com.zalvaria.cc.adapter.ManpulicImageListAdapter;
import com.zalvaria.cc.adapter.SendGirlGiftListAdapter;
import com.zalvaria.cc.adapter.UserInfoPbulicImageListAdapterMale;
import com.zalvaria.cc.adapter.priveImageListAdapter2;
import com.zalvaria.cc.beans.ImagePo;
import com.zalvaria.cc.beans.userinfo.PriPhotosWoman;
import com.zalvaria.cc.beans.userinfo.UserInfo;
import com.zalvaria.cc.beans.userinfo.publicPhotos;
import com.zalvaria.cc.chat.ChatActivity;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.DateUtil;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.Location;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.HorizontalListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviewPagMaleActivity extends FragmentActivity implements View.OnClickListener{
		/**
		 * Shared by initData and insertCollection: shown before a request is queued and dismissed
		 * in both its success and error listeners (in initData only while isloading is false).
		 */
		LoadingDialog dialog;
		private LinearLayout top_Left_bton;
		private TextView top_tv_left;
		private ImageView top_iv_return;
		private TextView toptitle_name1;
		private TextView home_bottom_home_tv;
		private TextView home_bottom_style_tv;
		private Button mian_person_bt_editmy;
		private CircularImage man_perho_iv_userImg;
		private TextView man_perho_tx_level;
		private TextView man_perho_tx_haoqi;
		private TextView man_perho_tx_gifts;
		private TextView man_perho_tx_data;
		private TextView man_perho_tx_photoNums;
		private TextView man_pri_tx_photoNums;
		private TextView man_perho_tx_Mostsatisfactory;
		private TextView man_perho_tx_city;
		private TextView man_perho_tx_Selfintroduction;
		private TextView man_perho_tx_Like_date;
		private TextView man_perho_tx_Hobby;
		private TextView man_perho_tx_Learningskills;
		private HorizontalScrollView hs_gridViewgiftlist;
		private HorizontalScrollView mian_person_hptoto;
		private GridView perho_man_griv_giftlist;
		private LinearLayout icd;
		private View Division4;
		WindowManager.LayoutParams lp;
		Window window;
		private RelativeLayout main_back;
		int width;
		int height;
		private String Name;
		private TextView home_bottom_style_tv_demand;
		private SwipeRefreshLayout man_perho_pull_refresh_view;
		private RelativeLayout home_img_bn_Layout;
		private RelativeLayout style_img_bn_layout;
		private HorizontalScrollView mian_pri_hptoto;
		private GridView sett_prilv_imageListmain;
		HorizontalListView sett_lv_imageListmain;
		private LinearLayout man_perho_lin_pay;
		BigImagePaper adapter;
		private LinearLayout mian_person_lin_editmy;
		private LinearLayout man_perho_lin_chongzhi;
		private LinearLayout ic_priPhoto;
		private LinearLayout ic_publicPhoto;


		/**
		 * Member id from the Intent extra "id", appended as the uid query of the profile request
		 * and copied to MyApplication.id by the pay-area chat path; updateContent's parameter and
		 * the item-click callback's parameter, both also named id, shadow this field inside those
		 * methods.
		 */
		private String id;

		private LinearLayout man_page_lin_chat;
		private LinearLayout man_page_lin_collection;
		private DisplayMetrics dm;
		private TextView text;
		private UserInfo userInfo;
		private LinearLayout lin_love;
		private LinearLayout lin_zalvaRia;
		private LinearLayout lin_sex;
		private TextView man_perho_tx_zalvaRia;
		private TextView man_perho_tx_sex;
		private TextView man_perho_tx_love;
		private ManpulicImageListAdapter manpulicImageListAdapter;
		private PopupWindow popWindow;
		private float density;
		private SendGirlGiftListAdapter sendGirlGiftListAdapter;
		private TextView mian_person_tx_location;
		private TextView mian_person_tx_logintime;
		private RelativeLayout mian_person_rel_location_logintime;
		private LinearLayout lin_city_and_Mostsatisfactory;
		private LinearLayout lin_Like_Selfintroduction;
		private LinearLayout lin_Like_date;
		private LinearLayout lin_Hobby;
		private LinearLayout lin_Learningskills;
		private LinearLayout anim_linselect;
		private LinearLayout preview_man_data;
		private TextView man_perho_tx_desc;
		private UserInfoPbulicImageListAdapterMale infoPbulicImageListAdapter;
		private priveImageListAdapter2 priveImageListAdapter;
		private PopupWindow popWindowImage;
		private PopupWindow popWindowPrivateImage;
		private LinearLayout man_perho_lin_pay_and_chat;

		/**
		 * False until the first pull-to-refresh or reload broadcast; while false, initData shows
		 * and dismisses the loading dialog. No code in this class sets it back to false, so once
		 * it is set every later load, including the one after a favourite, runs without the
		 * dialog.
		 */
		private boolean isloading=false;
		/**
		 * Guards registerReceiver so it runs at most once per activity instance, and lets
		 * onDestroy unregister only when registration happened, since unregistering a receiver
		 * that was never registered throws IllegalArgumentException.
		 */
		private boolean isReceiverRegistered=false;

		/**
		 * Registered only from the edit button when the logged-in user is male, with action
		 * "com.zalvaria.cc.broadcast.action".
		 */
		BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {


			@Override
			public void onReceive(Context context, Intent intent) {
				// Reloads only when the extra "data" is the string "true"; isloading is set first
				// so the reload runs without the blocking dialog.
				if(intent.getExtras().getString("data").equals("true")){
					isloading=true;
					initData();
				}

			}


		};

		/**
		 * 底部标签点击事件
		 */
		private View.OnClickListener clickListener_home = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// tid records the chosen tab as 1, 2 or 3; the three selected flags are set so
				// only this tab's background shows as selected, then changeUI swaps the fragment
				// using the clicked view's id.
				tid=1;
				home_img_bn_Layout.setSelected(true); //点击时选中image
				style_img_bn_layout.setSelected(false);
				bottom_style_demand.setSelected(false);
				changeUI(v.getId());
			}
		};
		private View.OnClickListener clickListener_style = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This listener is also bound to the impression tab in setListener, so an
				// impression tap sets tid to 2 and selects the skill tab's background, while
				// changeUI, keyed by the impression view's id, shows the impression fragment.
				tid=2;
				home_img_bn_Layout.setSelected(false);
				bottom_style_demand.setSelected(false);
				style_img_bn_layout.setSelected(true);
				changeUI(v.getId());
			}
		};

		private View.OnClickListener clickListener_demand = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tid=3;
				bottom_style_demand.setSelected(true); //点击时选中image
				home_img_bn_Layout.setSelected(false);
				style_img_bn_layout.setSelected(false);
				changeUI(v.getId());

			}
		};

		/**
		 * 绑定底部标签点击事件
		 */
		public void setListener(){
			// Called from every successful profile response, so no tab can create a fragment
			// before userInfo exists; the demand listener replaces the activity-wide handler set
			// in initView, which has no case for that id.
			bottom_style_demand.setOnClickListener(clickListener_demand);
			home_img_bn_Layout.setOnClickListener(clickListener_home);
			style_img_bn_layout.setOnClickListener(clickListener_style);
			bottom_home_layout_Impression.setOnClickListener(clickListener_style);
		}

		/**
		 * Tag of the fragment now shown in the container; updateContent hides it before showing
		 * the next one, and it is null until the first switch.
		 */
		private String currentContentFragmentTag = null;
		/**
		 * Last tab view id passed to updateContent; initData sets it just before the first switch
		 * of each successful load.
		 */
		private int currentId;
		private RelativeLayout bottom_style_demand;
		private TextView home_bottom_home_Impression;
		private RelativeLayout bottom_home_layout_Impression;

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Unregisters only if the edit button registered the receiver, then clears the flag.
			if(isReceiverRegistered)
			{
				unregisterReceiver(broadcastReceiver);
				isReceiverRegistered=false;
			}

		}
		private void changeUI(int checkid) {
			updateContent(checkid);

		}

		public int tid = 1 ;
		/**
		 * Shows the tab fragment for a bottom-bar view id in R.id.fragmentwww within one
		 * transaction. It hides the shown fragment, finds the target by its class simple-name tag
		 * or creates it with the current userInfo, then shows it if already added or adds it under
		 * that tag. It colours the chosen tab's label white (#ffffff) and the other three light
		 * grey (#dfdfdf). Any exception is printed, and the previous tag and id stay unchanged.
		 */
		public void updateContent(int id){
			try{
				Fragment fragment = null;
				String tag = null;
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction tr = fm.beginTransaction();
				//隐藏当前显示的页面
				if(currentContentFragmentTag != null) {
					// Looking fragments up by tag, not by a held reference, also finds the ones
					// the fragment manager restored after the activity was recreated.
					Fragment currentFragment = fm.findFragmentByTag(currentContentFragmentTag);
					if(currentFragment != null) {
						tr.hide(currentFragment);
					}
				}
				switch (id) {
					case R.id.bottom_home_layout_ly:
						tag = MalePersonData.class.getSimpleName();
						Fragment opprotunity=fm.findFragmentByTag(tag);
						// A fragment found by tag is reused as is, so it keeps the UserInfo it was
						// built with; only a newly created fragment receives the latest userInfo,
						// and the same holds in the other three cases.
						if (opprotunity != null) {
							fragment= opprotunity;
						} else {
							fragment = new MalePersonData(userInfo);
						}
						home_bottom_home_Impression.setTextColor(Color.parseColor("#dfdfdf"));
						home_bottom_style_tv_demand.setTextColor(Color.parseColor("#dfdfdf"));
						home_bottom_home_tv.setTextColor(Color.parseColor("#ffffff"));
						home_bottom_style_tv.setTextColor(Color.parseColor("#dfdfdf"));
						break;
					case R.id.bottom_style_layout_ly:
						tag = MalePersonhomeSkillListActivity.class.getSimpleName();
						Fragment contacts = fm.findFragmentByTag(tag);
						if (contacts != null) {
							fragment= contacts;
						} else {
							fragment = new MalePersonhomeSkillListActivity(userInfo);
						}
						home_bottom_style_tv_demand.setTextColor(Color.parseColor("#dfdfdf"));
						home_bottom_home_tv.setTextColor(Color.parseColor("#dfdfdf"));
						home_bottom_style_tv.setTextColor(Color.parseColor("#ffffff"));
						home_bottom_home_Impression.setTextColor(Color.parseColor("#dfdfdf"));
						break;
					case R.id.bottom_style_demand:
						tag = MalePersonhomeDemandListActivity.class.getSimpleName();
						Fragment opprotunity1=fm.findFragmentByTag(tag);
						if (opprotunity1 != null) {
							fragment= opprotunity1;
						} else {
							fragment = new MalePersonhomeDemandListActivity(userInfo);
						}
						home_bottom_style_tv_demand.setTextColor(Color.parseColor("#ffffff"));
						home_bottom_home_tv.setTextColor(Color.parseColor("#dfdfdf"));
						home_bottom_style_tv.setTextColor(Color.parseColor("#dfdfdf"));
						home_bottom_home_Impression.setTextColor(Color.parseColor("#dfdfdf"));

						break;
					case R.id.bottom_home_layout_Impression:
						tag = FemaleMyImpressionFragment.class.getSimpleName();
						Fragment impress=fm.findFragmentByTag(tag);
						if (impress != null) {
							fragment= impress;
						} else {
							fragment = new FemaleMyImpressionFragment(userInfo);
						}
						home_bottom_style_tv_demand.setTextColor(Color.parseColor("#dfdfdf"));
						home_bottom_home_tv.setTextColor(Color.parseColor("#dfdfdf"));
						home_bottom_style_tv.setTextColor(Color.parseColor("#dfdfdf"));
						home_bottom_home_Impression.setTextColor(Color.parseColor("#ffffff"));
						break;
				}
				//如果当前的页面已经存在在任务队列中则显示，否则添加
				if (fragment != null && fragment.isAdded()) {
					tr.show(fragment);
				} else {
					tr.add(R.id.fragmentwww, fragment, tag);
				}
				// commitAllowingStateLoss lets the switch commit even after the activity's state
				// was saved, for example when a response arrives while the activity is in the
				// background; such a change can be lost if the activity is later recreated.
				tr.commitAllowingStateLoss();
				currentContentFragmentTag = tag;
				currentId = id;
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		@Override
		public void onResume() {
			super.onResume();
			// onPageStart here must pair with onPageEnd in onPause under the same page name so the
			// analytics agent can time the page.
			MobclickAgent.onPageStart("PreviewPagManActivity");
			MobclickAgent.onResume(this);
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("PreviewPagManActivity");
			MobclickAgent.onPause(this);
		}
		private void showPopupWindowPrivateBigImage(View parent) {
			final WindowManager.LayoutParams lp = getWindow().getAttributes();
			if (popWindowPrivateImage == null) {
				View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.popwindow_big_img_pager, null);
				ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
				List<ImagePo> ls = new ArrayList<ImagePo>();
				for (int i = 0; i < userInfo.getData().getPriPhotos().size(); i++) {
					ImagePo imagePo = new ImagePo();
					imagePo.setId(((PriPhotosWoman) userInfo.getData().getPriPhotos().get(i)).getId());
					imagePo.setUrl(((PriPhotosWoman) userInfo.getData().getPriPhotos().get(i)).getThumb());
					ls.add(imagePo);
				}
				pager.setAdapter(adapter);
				DisplayMetrics metric = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metric);
				width = metric.widthPixels; // 屏幕宽度（像素）

				popWindowPrivateImage = new PopupWindow(view, width,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			popWindowPrivateImage.setFocusable(true);
			// 设置允许在外点击消失
			popWindowPrivateImage.setOutsideTouchable(true);

			popWindowPrivateImage.setBackgroundDrawable(new BitmapDrawable());
			popWindowPrivateImage.showAtLocation(parent, Gravity.CENTER, 0, 0);

			lp.alpha = 0.5f;
			getWindow().setAttributes(lp);
			popWindowPrivateImage.setOnDismissListener(new PopupWindow.OnDismissListener() {

				// 在dismiss中恢复透明度
				public void onDismiss() {
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
					popWindowPrivateImage.dismiss();
				}
			});


		}
		private void showPopupWindowBigImage(View parent) {
			final WindowManager.LayoutParams lp = getWindow().getAttributes();
			if (popWindowImage == null) {
				View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.popwindow_big_img_pager, null);
				ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
				List<ImagePo> ls = new ArrayList<ImagePo>();
				for (int i = 0; i < userInfo.getData().getPubPhotos().size(); i++) {
					ImagePo imagePo = new ImagePo();
					imagePo.setId(((publicPhotos) userInfo.getData().getPubPhotos().get(i)).getId());
					imagePo.setUrl(((publicPhotos) userInfo.getData().getPubPhotos().get(i)).getThumb());
					ls.add(imagePo);
				}
				pager.setAdapter(adapter);
				DisplayMetrics metric = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metric);
				width = metric.widthPixels; // 屏幕宽度（像素）

				popWindowImage = new PopupWindow(view, width,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			popWindowImage.setFocusable(true);
			// 设置允许在外点击消失
			popWindowImage.setOutsideTouchable(true);

			popWindowImage.setBackgroundDrawable(new BitmapDrawable());
			popWindowImage.showAtLocation(parent, Gravity.CENTER, 0, 0);

			lp.alpha = 0.5f;
			getWindow().setAttributes(lp);
			popWindowImage.setOnDismissListener(new PopupWindow.OnDismissListener() {

				// 在dismiss中恢复透明度
				public void onDismiss() {
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
					popWindowImage.dismiss();
				}
			});


		}

		// 全屏显示大图，点击图片关闭
		private void showBigImagedialog(String url) {
			View view = getLayoutInflater().inflate(R.layout.popwindow_big_image, null);
			final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle1);
			dialog.setContentView(view, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			ImageView big_image = (ImageView) view.findViewById(R.id.big_image);
			ImageLoader.getInstance().displayImage("http://img.appserver.example"+url, big_image, MyApplication.optionsaappdefaul);
			big_image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			Window window1 = dialog.getWindow();
			WindowManager.LayoutParams wl = window1.getAttributes();
			wl.x = 0;
			wl.y = 0;
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
			wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
			dialog.onWindowAttributesChanged(wl);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
				// Restored tabs all come back shown, so they are hidden until the page shows one.
				FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
				for (Fragment f : getSupportFragmentManager().getFragments()) {
					tr.hide(f);
				}
				// A plain commit works here because onCreate runs before any state is saved.
				tr.commit();
			}
			setContentView(R.layout.activity_preview_man);
			dialog=new LoadingDialog(this);
			Intent inte = getIntent();
			// Both extras are read before initView, which sets the title from Name, and before
			// initData, which builds the request URL from id.
			id = inte.getStringExtra("id");
			Name = inte.getStringExtra("Name");

			// initView must run before initData and before the listener setup below, since both
			// dereference the views it binds.
			initView();
			initData();
			man_perho_pull_refresh_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// Waits 1000 ms on the main thread, then reloads without the dialog and stops
					// the spinner at once, so the spinner ends before the response arrives.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							isloading=true;
							initData();
							man_perho_pull_refresh_view.setRefreshing(false);
						}
					}, 1000);
				}
			});
			top_Left_bton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
			//聊天界面
			man_perho_lin_pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Acts only when the logged-in user's sex is not "male"; for a male viewer
					// this tap does nothing.
					if(!MyApplication.loginReturn.getSex().equals("male")){
						Intent intent=new Intent(getApplicationContext(),ChatActivity.class);
						// ChatActivity is started after the chat partner is written into static
						// fields on MyApplication. This path uses the id from the Intent and fixed
						// "0" for take_over and needVip; onClick's chat case uses the profile's
						// own id, take_over and needVip, and isChatred "8".
						MyApplication.userId=userInfo.getData().getPhone();
						MyApplication.id=id;
						MyApplication.url=userInfo.getData().getFace_s();
						MyApplication.nicakName=userInfo.getData().getNickname();
						MyApplication.sex=userInfo.getData().getSex();
						MyApplication.take_over="0";
						MyApplication.needVip="0";
						MyApplication.filepath="";
						MyApplication.ischat="0";
						MyApplication.giftName="";
						MyApplication.isChatred="";
						MyApplication.money1="";
						startActivity(intent);
					}
				}
			});
			//编辑信息
			mian_person_bt_editmy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// A male viewer registers the reload receiver once and opens
					// DetailedInformationActivity; any other viewer opens
					// WomanDetailedInformationActivity without registering, so that path sets up
					// no reload broadcast.
					if(MyApplication.loginReturn.getSex().equals("male")){
						IntentFilter filter = new IntentFilter(
								"com.zalvaria.cc.broadcast.action");

						if(!isReceiverRegistered){
							PreviewPagMaleActivity.this
									.registerReceiver(broadcastReceiver, filter);
							isReceiverRegistered=true;
						}
						Intent intent1=new Intent(getApplicationContext(),DetailedInformationActivity.class);
						startActivity(intent1);
					}else{
						Intent intent=new Intent(getApplicationContext(),WomanDetailedInformationActivity.class);
						startActivity(intent);
					}


				}
			});
			man_perho_iv_userImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the large avatar image by passing the profile's face_l path as "url".
					Intent intent=new Intent(getApplicationContext(),BigImageActivity.class);
					intent.putExtra("url", userInfo.getData().getFace_l());
					startActivity(intent);

				}
			});
			sett_lv_imageListmain.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {

					// Appends one ImagePo per public photo, with its id and thumb, to the shared
					// MyApplication.ls, then opens ViewPagerBigImage with the tapped position as a
					// string (the third item sends "2") and "ismy" set to "1".
					for(int i=0;i<userInfo.getData().getPubPhotos().size();i++){
						ImagePo imagePo=new ImagePo();
						imagePo.setId(((publicPhotos) userInfo.getData().getPubPhotos().get(i)).getId());
						imagePo.setUrl(((publicPhotos) userInfo.getData().getPubPhotos().get(i)).getThumb());
						MyApplication.ls.add(imagePo);
					}
					Intent intent=new Intent(getApplicationContext(),ViewPagerBigImage.class);
					intent.putExtra("url", userInfo.getData().getFace_l());
					intent.putExtra("ismy", "1");

					intent.putExtra("position", position+"");
					startActivity(intent);
				}
			});

			//充值界面
			man_perho_lin_chongzhi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// This listener replaces the activity-wide handler that initView set on the
					// same view, so recharge taps open MyAccountActivity and never reach onClick.
					Intent intent=new Intent(getApplicationContext(),MyAccountActivity.class);
					startActivity(intent);

				}
			});
		}
		private void initView() {
			// Binds every view field by id; each cast must match the view type in
			// activity_preview_man or a ClassCastException is thrown here.
			mian_person_rel_location_logintime = (RelativeLayout)findViewById(R.id.mian_person_rel_location_logintime);
			mian_person_tx_location = (TextView)findViewById(R.id.mian_person_tx_location);
			mian_person_tx_logintime = (TextView)findViewById(R.id.mian_person_tx_logintime);
			bottom_home_layout_Impression = (RelativeLayout)findViewById(R.id.bottom_home_layout_Impression);
			home_bottom_home_Impression =  (TextView)findViewById(R.id.home_bottom_home_Impression);
			man_page_lin_collection = (LinearLayout)findViewById(R.id.man_page_lin_collection);
			man_page_lin_chat = (LinearLayout)findViewById(R.id.man_page_lin_chat);
			lin_love = (LinearLayout)findViewById(R.id.lin_love);
			lin_zalvaRia = (LinearLayout)findViewById(R.id.lin_zalvaRia);
			lin_sex = (LinearLayout)findViewById(R.id.lin_sex);
			man_perho_tx_zalvaRia = (TextView)findViewById(R.id.man_perho_tx_zalvaRia);
			man_perho_tx_sex = (TextView)findViewById(R.id.man_perho_tx_sex);
			man_perho_tx_love = (TextView)findViewById(R.id.man_perho_tx_love);
			mian_person_lin_editmy = (LinearLayout)findViewById(R.id.mian_person_lin_editmy);
			lin_city_and_Mostsatisfactory= (LinearLayout)findViewById(R.id.lin_city_and_Mostsatisfactory);
			lin_Like_Selfintroduction= (LinearLayout)findViewById(R.id.lin_Like_Selfintroduction);
			lin_Like_date= (LinearLayout)findViewById(R.id.lin_Like_date);
			lin_Hobby= (LinearLayout)findViewById(R.id.lin_Hobby);
			lin_Learningskills= (LinearLayout)findViewById(R.id.lin_Learningskills);
			anim_linselect = (LinearLayout)findViewById(R.id.anim_linselect);
			preview_man_data = (LinearLayout)findViewById(R.id.preview_man_data);
			man_pri_tx_photoNums = (TextView)findViewById(R.id.man_pri_tx_photoNums);
			mian_pri_hptoto = (HorizontalScrollView)findViewById(R.id.mian_pri_hptoto);
			ic_priPhoto = (LinearLayout)findViewById(R.id.ic_priPhoto);
			sett_prilv_imageListmain = (GridView)findViewById(R.id.sett_prilv_imageLisMain);
			mian_person_bt_editmy = (Button)findViewById(R.id.mian_person_bt_editmy);
			icd = (LinearLayout)findViewById(R.id.icd);
			man_perho_lin_pay = (LinearLayout)findViewById(R.id.man_perho_lin_pay);
			hs_gridViewgiftlist = (HorizontalScrollView)findViewById(R.id.hs_gridViewgiftlist);
			mian_person_hptoto = (HorizontalScrollView)findViewById(R.id.mian_person_hptoto);
			sett_lv_imageListmain = (HorizontalListView)findViewById(R.id.sett_lv_imageListmain);
			man_perho_iv_userImg = (CircularImage)findViewById(R.id.man_perho_iv_userImg);
			man_perho_tx_level = (TextView)findViewById(R.id.man_perho_tx_level);
			ic_publicPhoto = (LinearLayout)findViewById(R.id.ic_publicPhoto);
			man_perho_tx_haoqi = (TextView)findViewById(R.id.man_perho_tx_haoqi);
			man_perho_tx_gifts = (TextView)findViewById(R.id.man_perho_tx_gifts);
			man_perho_tx_data = (TextView)findViewById(R.id.man_perho_tx_data);
			man_perho_tx_photoNums = (TextView)findViewById(R.id.man_perho_tx_photoNums);
			man_perho_tx_Mostsatisfactory = (TextView)findViewById(R.id.man_perho_tx_Mostsatisfactory);
			man_perho_tx_city = (TextView)findViewById(R.id.man_perho_tx_city);
			man_perho_tx_Selfintroduction = (TextView)findViewById(R.id.man_perho_tx_Selfintroduction);
			man_perho_tx_Like_date = (TextView)findViewById(R.id.man_perho_tx_Like_date);
			man_perho_tx_Hobby = (TextView)findViewById(R.id.man_perho_tx_Hobby);
			man_perho_tx_Learningskills = (TextView)findViewById(R.id.man_perho_tx_Learningskills);
			toptitle_name1 = (TextView)findViewById(R.id.toptitle_name1);
			man_perho_lin_pay_and_chat =(LinearLayout)findViewById(R.id.man_perho_lin_pay_and_chat);
			man_perho_lin_chongzhi= (LinearLayout)findViewById(R.id.man_perho_lin_chongzhi);
			// The title comes from the Intent's "Name" extra, so onCreate must read it before
			// calling initView.
			toptitle_name1.setText(Name);
			top_iv_return= (ImageView)findViewById(R.id.top_iv_return);
			perho_man_griv_giftlist = (GridView)findViewById(R.id.perho_man_griv_giftlist);
			top_Left_bton = (LinearLayout)findViewById(R.id.top_Left_bton);
			man_perho_pull_refresh_view = (SwipeRefreshLayout)findViewById(R.id.man_perho_pull_refresh_view);
			home_img_bn_Layout = (RelativeLayout)findViewById(R.id.bottom_home_layout_ly);
			style_img_bn_layout = (RelativeLayout)findViewById(R.id.bottom_style_layout_ly);
			home_bottom_home_tv = (TextView)findViewById(R.id.home_bottom_home_tv1);
			home_bottom_style_tv =  (TextView)findViewById(R.id.home_bottom_style_tv1);
			bottom_style_demand = (RelativeLayout)findViewById(R.id.bottom_style_demand);
			home_bottom_style_tv_demand = (TextView)findViewById(R.id.home_bottom_style_tv_demand);
			// Two of these handlers are replaced later: bottom_style_demand's by setListener and
			// man_perho_lin_chongzhi's in onCreate. The activity's onClick handles only the chat
			// and collection ids.
			bottom_style_demand.setOnClickListener(this);
			man_perho_lin_chongzhi.setOnClickListener(this);
			toptitle_name1.setFocusable(true); 
			toptitle_name1.setFocusableInTouchMode(true); 
			// The title is made focusable in touch mode and takes focus, so it holds the initial
			// focus when the page opens.
			toptitle_name1.requestFocus();
			man_page_lin_collection.setOnClickListener(this);
			man_page_lin_chat.setOnClickListener(this);



			// The refresh spinner cycles through these four colours.
			man_perho_pull_refresh_view.setColorSchemeResources(android.R.color.holo_blue_bright,
					android.R.color.holo_green_light,
					android.R.color.holo_orange_light,
					android.R.color.holo_red_light);
		}
		private void initData() {
			// Without a network it shows a toast and sends nothing, leaving the current content
			// untouched.
			if (!NetSattusUtils.isNetworkAvailable(PreviewPagMaleActivity.this)) {
				Toast.makeText(PreviewPagMaleActivity.this, "网络开小差了", 5000).show();
			} else {
				if(!isloading){
					dialog.show();

				}
				// The uid comes from the Intent; a missing extra is concatenated as the text
				// "null".
				String url = "http://api.appserver.example/v1/member/memberinfo.html?uid="+id;

				// Http_net is called before the request is added to VolleyNet.mQueue;
				// insertCollection follows the same order.
				VolleyNet.Http_net(PreviewPagMaleActivity.this);
				StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Gson gson = new Gson(); 
						if(!isloading){
							dialog.dismiss();
						}

						if (response != null) {
							// Replaces the previous UserInfo with the parsed one; fragments
							// already created keep their older instance.
							userInfo=gson.fromJson(response, UserInfo.class);
							setListener();

							// Only status "0" updates the page; any other status leaves the views
							// as they were, with only the listeners bound and the dialog
							// dismissed.
							if(userInfo.getStatus().equals("0")){
								mian_person_rel_location_logintime.setVisibility(View.VISIBLE);
								// Distance is shown only when both coordinates are present;
								// otherwise a fixed placeholder text is shown.
								if(userInfo.getData().getLng_baidu()==null||userInfo.getData().getLat_baidu()==null){
									mian_person_tx_location.setText("暂未留下足迹");
								}else{
									// Distance from MyApplication.lon and lat to the profile's
									// coordinates, divided by 1000.0 and formatted with "#.00":
									// 12340 gives "12.34", and 500 gives ".50" because "#" drops a
									// leading zero. Both coordinates must parse as doubles.
									mian_person_tx_location.setText("距离"+new DecimalFormat("#.00").format((Location.GetLongDistance(MyApplication.lon, MyApplication.lat,  Double.parseDouble(userInfo.getData().getLng_baidu()), Double.parseDouble(userInfo.getData().getLat_baidu()))/1000.0))+"公里");
								}
								// The chat row is hidden only when both the viewer and the profile
								// are "male".
								if(MyApplication.loginReturn.getSex().equals("male")&&userInfo.getData().getSex().equals("male")){
									man_page_lin_chat.setVisibility(View.GONE);
								}
								else{
									man_page_lin_chat.setVisibility(View.VISIBLE);
								}
								// logintime must be a numeric string for Long.parseLong; otherwise
								// a NumberFormatException escapes onResponse.
								String Time=DateUtil.DateS(Long.parseLong(userInfo.getData().getLogintime()));
								mian_person_tx_logintime.setText(DateUtil.getShortTime(Time+""));
								// Compared as the string "true": on one's own profile the pay row
								// gives way to the recharge row.
								if(userInfo.getData().getIsMyself().equals("true")){
									man_perho_lin_pay.setVisibility(View.GONE);
									man_perho_lin_chongzhi.setVisibility(View.VISIBLE);
								}else{
									man_perho_lin_pay.setVisibility(View.VISIBLE);
									man_perho_lin_chongzhi.setVisibility(View.GONE);
								}
								home_img_bn_Layout.setSelected(true);
								style_img_bn_layout.setSelected(false);
								bottom_style_demand.setSelected(false);
								// Passing bottom_style_layout_ly opens the skill-list fragment on
								// every successful load, refreshes included, replacing whichever
								// tab was open, while the home tab's background is the one marked
								// selected.
								currentId=R.id.bottom_style_layout_ly;
								changeUI(currentId);
								if(userInfo.getStatus().equals("0")){
									if(userInfo.getData().getSkillList().getList().size()==0&&userInfo.getData().getDemand().getList().size()==0){
										preview_man_data.setVisibility(View.GONE);
										anim_linselect.setVisibility(View.VISIBLE);
									}else{
										preview_man_data.setVisibility(View.GONE);
										anim_linselect.setVisibility(View.VISIBLE);
									}
									// The edit row is hidden only for the exact string "false";
									// any other value shows it.
									if(userInfo.getData().getIsMyself().equals("false")){
										mian_person_lin_editmy.setVisibility(View.GONE);
									}else{
										mian_person_lin_editmy.setVisibility(View.VISIBLE);
									}
									// The label depends on the logged-in user's sex, not the
									// profile's: a male viewer sees the heroic value, any other
									// viewer the charm value.
									if(MyApplication.loginReturn.getSex().equals("male")){
										man_perho_tx_haoqi.setText("豪气值："+userInfo.getData().getHeroic());
									}else{
										man_perho_tx_haoqi.setText("魅力值："+userInfo.getData().getCharm());
									}
									// For example, level 3 with level_name N reads "LV3 N".
									man_perho_tx_level.setText("LV"+userInfo.getData().getLevel()+" "+userInfo.getData().getLevel_name());

									ImageLoader.getInstance().displayImage("http://img.appserver.example"+userInfo.getData().getFace_l(),man_perho_iv_userImg,MyApplication.optionsaappdefaul);
									// Age, weight, height and constellation are joined with fixed
									// unit suffixes and double spaces: 25, 70 and 180 give "25岁
									// 70KG  180CM  " followed by the constellation.
									man_perho_tx_data.setText(userInfo.getData().getAge()+"岁  "+userInfo.getData().getWeight()+"KG  "+userInfo.getData().getHeight()+"CM  "+userInfo.getData().getConstellation());
									// Province and part are shown only when both are non-null and
									// not the literal text "null"; otherwise the whole row is
									// hidden.
									if(userInfo.getData().getProvname()!=null&&!userInfo.getData().getProvname().equals(null)&&!userInfo.getData().getProvname().equals("null")&&userInfo.getData().getPart()!=null&&!userInfo.getData().getPart().equals(null)&&!userInfo.getData().getPart().equals("null")){
										man_perho_tx_city.setText(userInfo.getData().getProvname());
										man_perho_tx_Mostsatisfactory.setText(userInfo.getData().getPart());
									}else{
										lin_city_and_Mostsatisfactory.setVisibility(View.GONE);
									}
									// An empty string hides the row; the else branches here and
									// below only set text and never restore visibility, so a row
									// hidden on one load stays hidden after a refresh that returns
									// text.
									if(userInfo.getData().getIntro().equals("")){
										lin_Like_Selfintroduction.setVisibility(View.GONE);
									}else{
										man_perho_tx_Selfintroduction.setText(userInfo.getData().getIntro());
									}
									if(userInfo.getData().getDating().equals("")){
										lin_Like_date.setVisibility(View.GONE);
									}else{
										man_perho_tx_Like_date.setText(userInfo.getData().getDating());
									}
									if(userInfo.getData().getHobby().equals("")){
										lin_Hobby.setVisibility(View.GONE);
									}else{
										man_perho_tx_Hobby.setText(userInfo.getData().getHobby());
									}
									if(userInfo.getData().getSkill_has().equals("")){
										lin_Learningskills.setVisibility(View.GONE);
									}else{
										man_perho_tx_Learningskills.setText(userInfo.getData().getSkill_has());
									}
									// With no gifts, both the gift scroller and the icd container
									// are hidden.
									if(userInfo.getData().getMemgifts().size()==0){
										hs_gridViewgiftlist.setVisibility(View.GONE);
										icd.setVisibility(View.GONE);
									}else{
										DisplayMetrics outMetrics = new DisplayMetrics();
										getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
										density = outMetrics.density;
										ViewGroup.LayoutParams params = perho_man_griv_giftlist.getLayoutParams();
										// Item and gap sizes are 150 dp and 5 dp converted to
										// pixels; at density 2.0 they are 300 px and 10 px.
										int itemWidth = (int) (150*density);
										int spacingWidth = (int) (5 * density);
										if (userInfo.getData().getMemgifts().size() % 2 == 0) {
											// Even count: width is size/2 item widths plus size/2
											// - 1 gaps; for 4 gifts at density 2.0 that is 4*300/2
											// + 1*10 = 610 px, and for 2 gifts 300 px.
											params.width = userInfo.getData().getMemgifts().size() * itemWidth / 2 + (userInfo.getData().getMemgifts().size() / 2 - 1) * spacingWidth;
											perho_man_griv_giftlist.setStretchMode(GridView.NO_STRETCH);
											perho_man_griv_giftlist.setHorizontalSpacing(spacingWidth);
											perho_man_griv_giftlist.setColumnWidth(itemWidth);
											perho_man_griv_giftlist.setLayoutParams(params);
											man_perho_tx_gifts.setText("已送出"+userInfo.getData().getMemgifts().size()+"件礼物");
											sendGirlGiftListAdapter=new SendGirlGiftListAdapter(userInfo, PreviewPagMaleActivity.this);
											perho_man_griv_giftlist.setAdapter(sendGirlGiftListAdapter);

										} else {
											// Odd count: size*itemWidth/2 uses integer division
											// after the multiply, then adds one item and one gap;
											// for 3 gifts at density 2.0 that is 450 + 300 + 10 +
											// 0 = 760 px, and for 1 gift 150 + 300 + 10 - 10 = 450
											// px.
											params.width = userInfo.getData().getMemgifts().size() * itemWidth / 2 + itemWidth + spacingWidth + (userInfo.getData().getMemgifts().size() / 2 - 1) * spacingWidth;
											perho_man_griv_giftlist.setStretchMode(GridView.NO_STRETCH);
											perho_man_griv_giftlist.setHorizontalSpacing(spacingWidth);
											perho_man_griv_giftlist.setColumnWidth(itemWidth);
											perho_man_griv_giftlist.setLayoutParams(params);
											man_perho_tx_gifts.setText("已送出"+userInfo.getData().getMemgifts().size()+"件礼物");
											sendGirlGiftListAdapter=new SendGirlGiftListAdapter(userInfo, PreviewPagMaleActivity.this);
											perho_man_griv_giftlist.setAdapter(sendGirlGiftListAdapter);
										}

									}

									// With no public photos, the strip and its header are hidden;
									// otherwise the count label and adapter are set from the list.
									if(userInfo.getData().getPubPhotos().size()==0){
										mian_person_hptoto.setVisibility(View.GONE);
										ic_publicPhoto.setVisibility(View.GONE);
									}else{
										man_perho_tx_photoNums.setText("照片"+userInfo.getData().getPubPhotos().size()+"张");

										infoPbulicImageListAdapter=new UserInfoPbulicImageListAdapterMale(userInfo, PreviewPagMaleActivity.this);
										sett_lv_imageListmain.setAdapter(infoPbulicImageListAdapter);

									}
									// These three rows follow the same empty-string rule as the
									// rows above.
									if(userInfo.getData().getMake_vow_text().equals("")){
										lin_zalvaRia.setVisibility(View.GONE);
									}else{
										man_perho_tx_zalvaRia.setText(userInfo.getData().getMake_vow_text());
									}
									if(userInfo.getData().getAbout_sex().equals("")){
										lin_sex.setVisibility(View.GONE);
									}else{
										man_perho_tx_sex.setText(userInfo.getData().getAbout_sex());
									}
									if(userInfo.getData().getAbout_love().equals("")){
										lin_love.setVisibility(View.GONE);
									}else{
										man_perho_tx_love.setText(userInfo.getData().getAbout_love());
									}
								}

							}

						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The dialog is dismissed under the same isloading check used when it was
						// shown, then a dialog with a fixed server-error message appears.
						if(!isloading){
							dialog.dismiss();
						}
						new UserDefinedDialog(PreviewPagMaleActivity.this, "服务器异常！", null, null).show();
					}
				});
				// Each attempt may wait 500,000 ms, about 8.3 minutes, with one retry and a
				// backoff multiplier of 1.0 that keeps the second timeout the same, so the error
				// listener can take about 1,000,000 ms to run.
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f)); 
				VolleyNet.mQueue.add(stringRequest);
			}
		}

		@Override
		public void onClick(View v) {
			// Only the chat and collection ids have cases; other views bound to this handler fall
			// to the default branch.
			switch (v.getId()) {
				case R.id.man_page_lin_chat:
					Intent intent = new Intent(PreviewPagMaleActivity.this, ChatActivity.class);
					// This path copies the profile's own id, take_over and needVip into
					// MyApplication before starting ChatActivity, so userInfo must already be
					// loaded.
					MyApplication.userId=userInfo.getData().getPhone();
					MyApplication.id=userInfo.getData().getId();
					MyApplication.url=userInfo.getData().getFace_s();
					MyApplication.nicakName=userInfo.getData().getNickname();
					MyApplication.sex=userInfo.getData().getSex();
					MyApplication.take_over=userInfo.getData().getTake_over();
					MyApplication.needVip=userInfo.getData().getNeedVip();
					MyApplication.filepath="";
					MyApplication.ischat="0";
					MyApplication.giftName="";
					MyApplication.isChatred="8";
					MyApplication.money1="";
					startActivity(intent);
					break;
				case R.id.man_page_lin_collection://收藏按钮
					// A collection_status of "1" shows a toast and sends no request; any other
					// value calls insertCollection.
					if(userInfo.getData().getCollection_status().equals("1")){
						ToastUtils.DiyToast(getApplicationContext(), "已经收藏过了！");
					}else{
						insertCollection();
					}

					break;

				default:
					break;
			}
		}
		private void insertCollection() {
			if (!NetSattusUtils.isNetworkAvailable(PreviewPagMaleActivity.this)) {
				Toast.makeText(PreviewPagMaleActivity.this, "网络开小差了", 5000).show();
			} else {
				// Unlike initData, this always shows the dialog, and both listeners dismiss it.
				dialog.show();
				// The uid comes from the loaded profile's data id, not the Intent extra, with type
				// fixed at 1.
				String url = "http://api.appserver.example/v1/member/memberCollection?uid="+userInfo.getData().getId()+"&type=1";

				// The application context is passed here, while initData passes the activity.
				VolleyNet.Http_net(getApplicationContext());

				StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						dialog.dismiss();
						String status = null;
						// A JSONException leaves status null, and a missing key makes optString
						// return "", so both fall through to the final failure toast.
						try {
							status = new JSONObject(response).optString("status");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// On "0" the profile is reloaded, refreshing collection_status so that a
						// second tap is caught by onClick's check.
						if("0".equals(status)){
							ToastUtils.DiyToast(getApplicationContext(), "收藏成功！");
							initData();
						}else if("1".equals(status)){
							ToastUtils.DiyToast(getApplicationContext(), "沒有類型！");
						}else if("2".equals(status)){
							ToastUtils.DiyToast(getApplicationContext(), "沒有用戶ID！");
						}else{
							ToastUtils.DiyToast(getApplicationContext(), "操作失敗！");
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// On a network or server error the dialog is dismissed and a toast is
						// shown; nothing is retried beyond the retry policy.
						dialog.dismiss();
						ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
					}
				});
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f)); 
				VolleyNet.mQueue.add(stringRequest);
			}
		}

	}
