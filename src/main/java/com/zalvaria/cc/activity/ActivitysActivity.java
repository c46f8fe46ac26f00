/*
 * Shows a paged list of activities fetched as JSON and lets the member narrow it by activity type
 * and by province and city before fetching again. initData builds the query from the shared
 * province, cityid and typeId fields and binds the list adapter. On success it starts
 * initProvcinceData, which loads the province and city tree into cityList and lspo. The header's
 * right button toggles a drop-down filter popup. Its type and city rows open wheel popups at the
 * bottom of the screen that set those fields, and its search button calls initData(1). All three
 * actions go ahead only for female members or members whose isvip is "1"; anyone else sees a
 * dialog that can open the VIP privileges screen.
 */
package com.zalvaria.cc.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.home.VIP_PrivilegesActivity;
import com.zalvaria.cc.adapter.ActivityListAdapter;
import com.zalvaria.cc.beans.City;
import com.zalvaria.cc.beans.CityList;
import com.zalvaria.cc.beans.DataList;
import com.zalvaria.cc.beans.activity.ActivityList;
import com.zalvaria.cc.beans.activity.ActivityPo;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.wheel.CitySelectWheelAdapter;
import com.zalvaria.cc.wheel.CityWheelAdapter;
import com.zalvaria.cc.wheel.OnWheelChangedListener;
import com.zalvaria.cc.wheel.StrericWheelAdapter;
import com.zalvaria.cc.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ActivitysActivity extends PublicActivity implements OnClickListener, OnWheelChangedListener {
	private ListView activity_lv_list;
	/**
	 * Holds the last parsed list response. The item click handler indexes into it by list
	 * position.
	 */
	private ActivityPo activityPo;
	private ActivityPo activityPo1;

	private ActivityListAdapter activityListAdapter;
	private TextView toptitle_name1;// 標題
	private LinearLayout top_right_bton;// 右侧
	private LinearLayout top_Left_bton;// 左侧
	private ImageView top_iv_right;// 右侧箭头
	private TextView top_tv_left;// 左侧文字
	private TextView top_tv_right;// 右侧文字
	private ImageView top_iv_return;// 返回箭头

	WindowManager.LayoutParams lp;
	private PopupWindow popWindow;

	List<ActivityList> activityList = new ArrayList<ActivityList>();
	private LinearLayout search_activity_lin;

	/**
	 * True while the filter popup was opened from the right header button. onClick uses it to
	 * choose between opening and dismissing, and the popup's dismiss listener sets it back to
	 * false.
	 */
	private boolean isClick = false;

	private PopupWindow popUpWin;
	/**
	 * Each successful city-list response appends its provinces here, one entry per element of
	 * cityList's data.
	 */
	List<DataList> lspo = new ArrayList<DataList>();
	private CityList cityList;
	/**
	 * province and cityid change only in the city popup's confirm handler. initData appends them
	 * to the query exactly as they are.
	 */
	private String province = "";
	private String cityid = "";
	/**
	 * Index of the selected city on the city wheel. onChanged updates it, and the city confirm
	 * button reads it together with pCurrent.
	 */
	int cid;
	List<City> lsct = new ArrayList<City>();
	/**
	 * Index of the selected province on the province wheel, refreshed each time updateCities runs.
	 */
	int pCurrent;
	int pid = 0;

	private DisplayMetrics dm; // 分辨率
	private PopupWindow PwpwCity;
	private PopupWindow PwpwConstellation;
	/**
	 * Set by the type popup to the selected wheel index as text. For example, choosing the fourth
	 * entry gives "3".
	 */
	private String typeId = "";

	int page = 1;
	int width;
	int height;
	int topHigth;
	Window window;
	private boolean wheelScrolled = true;
	private PopupWindow Pwpwbust;
	private PopupWindow PwpwWeight;
	private PopupWindow PwpwMeasurements;
	private PopupWindow PwpwBirthday;
	private PopupWindow PwpwIncome;
	/**
	 * Shown when each request starts and dismissed in both its success and error callbacks.
	 */
	LoadingDialog dialog;// 加载框

	@Override
	public void onResume() {
		super.onResume();
		// Records the analytics event and the page start and duration on every resume.
		MobclickAgent.onEvent(this, "see_activity");
		MobclickAgent.onPageStart("ActivitysActivity");// 统计页面
		MobclickAgent.onResume(this);// 统计时长
		// When the application-wide flag is set, page 1 is reloaded and the flag is cleared, so
		// each setting of the flag causes one reload.
		if (MyApplication.isDeatSuccess) {
			initData(1);
			MyApplication.isDeatSuccess = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the page timing opened in onResume.
		MobclickAgent.onPageEnd("ActivitysActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Sets the application-wide isNet flag to true as this screen goes away.
		MyApplication.isNet = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_list);
		// 加载框
		dialog = new LoadingDialog(this);
		// initView has to run before initData, because the response callback touches
		// search_activity_lin and activity_lv_list.
		initView();
		initData(1);
		activity_lv_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Items whose member id equals the logged-in user's id open the owner's detail
				// screen; all others open the general detail screen. Both pass the item id and
				// type "2", and the position indexes straight into activityPo's list.
				if (activityPo.getData().getActivityList().get(position).getMember_id().equals(MyApplication.loginReturn.getUserid())) {
					Intent intent = new Intent(ActivitysActivity.this, ActivityMyLaunchedInformationActivity.class);
					intent.putExtra("id", activityPo.getData().getActivityList().get(position).getId());
					intent.putExtra("type","2");
					startActivity(intent);

				} else {
					Intent intent = new Intent(ActivitysActivity.this, ActivityInformationActivity.class);
					intent.putExtra("id", activityPo.getData().getActivityList().get(position).getId());
					intent.putExtra("type","2");
					startActivity(intent);
				}

			}
		});
	}

	/**
	 * Looks up the header and list views and sets the title and the two side labels. Only the left
	 * and right header containers get click listeners, and both go to onClick.
	 */
	private void initView() {
		activity_lv_list = (ListView) findViewById(R.id.activity_lv_list);
		toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
		toptitle_name1.setText("活动");
		top_tv_left = (TextView) findViewById(R.id.top_tv_left);
		top_tv_left.setText("返回");
		top_tv_right = (TextView) findViewById(R.id.top_tv_right);
		top_tv_right.setText("筛选");
		search_activity_lin = (LinearLayout) findViewById(R.id.search_activity_lin);
		top_iv_right = (ImageView) findViewById(R.id.top_iv_right);
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);

		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		top_right_bton = (LinearLayout) findViewById(R.id.top_right_bton);
		top_right_bton.setOnClickListener(this);
		top_Left_bton.setOnClickListener(this);

	}

	/**
	 * pageNo becomes pageCode, and the current province, cityid and typeId are appended as they
	 * are. Callers must therefore set those fields before calling. Every call in this class passes
	 * 1.
	 */
	private void initData(int pageNo) {
		dialog.show();
		String url = "http://app.example/v1/member/activitylist.html?pageCode=" + pageNo + "&province=" + province + "&cityid=" + cityid + "&type=" + typeId;
		VolleyNet.Http_net(this);
		StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Gson gson = new Gson();
				dialog.dismiss();
				// Starts the province request before parsing the list, so each list load also
				// appends to lspo and replaces cityList. It shows the same loading dialog again
				// until that request completes.
				initProvcinceData();
				activityPo = gson.fromJson(response, ActivityPo.class);
				for (int i = 0; i < activityPo.getData().getActivityList().size(); i++) {
					activityPo.getData().getActivityList().get(i).getPic().split("\\|");

				}
				// An empty list shows search_activity_lin and removes the adapter. Otherwise that
				// view is hidden and a new ActivityListAdapter is built from the whole response.
				if (activityPo.getData().getActivityList().size() == 0) {
					search_activity_lin.setVisibility(View.VISIBLE);
					activity_lv_list.setAdapter(null);
				} else {
					search_activity_lin.setVisibility(View.GONE);
					activityListAdapter = new ActivityListAdapter(activityPo, ActivitysActivity.this);
					activity_lv_list.setAdapter(activityListAdapter);
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure only the dialog is closed; activityPo and the list's current adapter
				// stay as they were.
				dialog.dismiss();
			}
		});

		// Each attempt times out after 10 seconds, using Volley's default retry count and backoff
		// multiplier.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		VolleyNet.mQueue.add(stringRequest);
	}

	/**
	 * Requests the provinces with their cities for pid=1, stores the parsed result in cityList and
	 * appends each province to lspo. The city popup will not open until cityList has been set
	 * here.
	 */
	private void initProvcinceData() {
		dialog.show();
		String url = "http://app.example/v1/member/citylist.html?pid=1";
		VolleyNet.Http_net(this);
		StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Gson gson = new Gson();
				dialog.dismiss();
				cityList = gson.fromJson(response, CityList.class);
				for (int i = 0; i < cityList.getData().size(); i++) {
					lspo.add(cityList.getData().get(i));
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				dialog.dismiss();
			}

		});
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		VolleyNet.mQueue.add(stringRequest);
	}

	Intent intent1;

	@Override
	public void onClick(View v) {
		// The left header button closes the screen, and the right one toggles the filter popup.
		switch (v.getId()) {
		case R.id.top_Left_bton:
			finish();

			break;

		case R.id.top_right_bton:
			// The first tap changes the label, sets isClick and shows the popup below the button.
			// The next tap restores the label and dismisses the popup, and the dismiss listener
			// then clears isClick as well.
			if (isClick == false) {
				top_tv_right.setText("关闭");
				isClick = true;
				showPopupWindow(top_right_bton);
			} else if (isClick == true) {
				top_tv_right.setText("筛选");
				isClick = false;
				if (popWindow != null) {
					popWindow.dismiss();
				}
			}

			break;
		default:
			break;
		}
	}


	/**
	 * The popup is inflated and wired only while popWindow is null. Later calls reuse it, together
	 * with the text views captured on that first build, and only show it again.
	 */
	private void showPopupWindow(View parent) {
		Button pop_search_bt_searchactivity;
		RelativeLayout pop_search_rel_type, pop_search_rel_city;
		final TextView pop_search_tx_city, pop_search_tx_type;

		// These are the activity window's own attributes. Lowering their alpha dims the screen
		// behind the popup until the dismiss listener restores it.
		final WindowManager.LayoutParams lp = getWindow().getAttributes();

		if (popWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			// 获取popupWindow界面
			View view = layoutInflater.inflate(R.layout.popwindow_search_activitylist, null);
			// 绑定布局文件控件
			pop_search_bt_searchactivity = (Button) view.findViewById(R.id.pop_search_bt_searchactivity);
			pop_search_rel_type = (RelativeLayout) view.findViewById(R.id.pop_search_rel_type);
			pop_search_rel_city = (RelativeLayout) view.findViewById(R.id.pop_search_rel_city);
			pop_search_tx_city = (TextView) view.findViewById(R.id.pop_search_tx_city);
			pop_search_tx_type = (TextView) view.findViewById(R.id.pop_search_tx_type);
			// The screen size comes from the display metrics. The popup spans the full width, and
			// its height wraps its content.
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			width = metric.widthPixels; // 宽度
			height = metric.heightPixels; // 高度

			popWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
			pop_search_rel_type.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Female members, or members whose isvip is "1", open the type wheel. Others
					// get a dialog whose second listener opens the VIP privileges screen and whose
					// first does nothing.
					if (MyApplication.loginReturn.getSex().equals("female")) {
						showPopupWindowType(pop_search_tx_type);
					} else {
						if (MyApplication.loginReturn.getIsvip().equals("1")) {
							showPopupWindowType(pop_search_tx_type);
						} else {
							new UserDefinedDialog(ActivitysActivity.this, "该搜索需要成为VIP会员", new OnClickListener() {

								@Override
								public void onClick(View v) {

								}
							}, new OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(ActivitysActivity.this, VIP_PrivilegesActivity.class);
									startActivity(intent);
								}
							}).show();
						}
					}
				}
			});
			pop_search_rel_city.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The city row follows the same gate as the type row before calling
					// showPopupWindowCity.
					if (MyApplication.loginReturn.getSex().equals("female")) {
						showPopupWindowCity(pop_search_tx_city);
					} else {
						if (MyApplication.loginReturn.getIsvip().equals("1")) {
							showPopupWindowCity(pop_search_tx_city);
						} else {
							new UserDefinedDialog(ActivitysActivity.this, "该搜索需要成为VIP会员", new OnClickListener() {

								@Override
								public void onClick(View v) {

								}
							}, new OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(ActivitysActivity.this, VIP_PrivilegesActivity.class);
									startActivity(intent);
								}
							}).show();
						}
					}
				}
			});
			pop_search_bt_searchactivity.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Search reloads page 1 with whatever type and city were confirmed in the
					// wheel popups, then dismisses the filter. The dismiss listener then resets
					// the alpha to 1 and the header toggle.
					if (MyApplication.loginReturn.getSex().equals("female")) {
						initData(1);
						lp.alpha = 0.8f;
						getWindow().setAttributes(lp);
						popWindow.dismiss();
					} else {
						if (MyApplication.loginReturn.getIsvip().equals("1")) {
							initData(1);
							lp.alpha = 0.8f;
							getWindow().setAttributes(lp);
							popWindow.dismiss();
						} else {
							new UserDefinedDialog(ActivitysActivity.this, "该搜索需要成为VIP会员", new OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							}, new OnClickListener() {

								@Override
								public void onClick(View v) {
									intent1 = new Intent(ActivitysActivity.this, VIP_PrivilegesActivity.class);
									startActivity(intent1);
								}
							}).show();
						}
					}
				}
			});
		}
		// 设置popupWindow不可获取焦点
		popWindow.setFocusable(false);
		// 设置popupWindow外部不可点击
		popWindow.setOutsideTouchable(false);
		// 为其设置一个背景drawable
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		// 显示在parent下方
		popWindow.showAsDropDown(parent, 0, 20);

		// Runs after showAsDropDown, which places the popup 20 pixels below the button. The popup
		// is neither focusable nor touchable outside, so touches outside it reach the activity and
		// the header button can still close it.
		lp.alpha = 0.8f;
		getWindow().setAttributes(lp);
		// 设置消失监听
		popWindow.setOnDismissListener(new OnDismissListener() {
			// 在dismiss中恢复透明度
			public void onDismiss() {
				// Runs on every dismissal, including the one from the search button, so the label
				// and isClick always match the popup's state.
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
				isClick = false;
				top_tv_right.setText("筛选");
			}

		});

	}

	/* 设置活动类型 */
	private void showPopupWindowType(final TextView textView) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		Button Constellation_buttonCanl;
		Button Constellation_button_ok;

		// Built once. The wheel holds five type labels starting at index 0, and confirming stores
		// that index in typeId and shows the label in the filter row.
		if (PwpwConstellation == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			// 获取popupWindow界面
			final View view = layoutInflater.inflate(R.layout.popwindow_constellation, null);
			// 绑定布局文件控件
			Constellation_buttonCanl = (Button) view.findViewById(R.id.Constellation_buttonCanl);
			Constellation_button_ok = (Button) view.findViewById(R.id.Constellation_button_ok);
			dm = new DisplayMetrics();
			// 获取屏幕分辨率
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			PwpwConstellation = new PopupWindow(view, dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
			List<String> lsCost = new ArrayList<String>();
			lsCost.add("不限");
			lsCost.add("吃饭");
			lsCost.add("看电影");
			lsCost.add("K歌");
			lsCost.add("运动");
			initWheel(view, R.id.Constellation_wv, lsCost);
			Constellation_buttonCanl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PwpwConstellation.dismiss();
				}
			});
			Constellation_button_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PwpwConstellation.dismiss();
					// Reads the wheel's current index, then asks the wheel for the text at that
					// index. The index itself becomes the query value.
					int costNo = getWheelValueId(view, R.id.Constellation_wv);
					String typeName = getWheelValue(view, R.id.Constellation_wv, costNo);
					typeId = costNo + "";
					textView.setText(typeName);
				}
			});
		}
		// Focusable, so this popup takes input while it is open. It is shown at the bottom centre
		// of the screen; activity_lv_list is passed only as the parent view for showAtLocation.
		PwpwConstellation.setFocusable(true);
		PwpwConstellation.setOutsideTouchable(false);
		PwpwConstellation.setBackgroundDrawable(new BitmapDrawable());
		// 显示popupWindow这里并不是相对mButton的位置
		PwpwConstellation.showAtLocation(activity_lv_list, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		PwpwConstellation.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				PwpwConstellation.dismiss();
			}
		});
	};

	/* 设置城市 */
	private void showPopupWindowCity(final TextView textView) {
		if (cityList == null) return; // the city list has not arrived
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		Button buttonCanl;
		Button button_ok;

		// Built once. setUpData fills both wheels from cityList, and setUpListener sends wheel
		// changes to onChanged, which keeps pCurrent and cid up to date.
		if (PwpwCity == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			// 获取popupWindow界面
			final View view = layoutInflater.inflate(R.layout.popwindow_city_list, null);
			// 绑定布局文件控件
			buttonCanl = (Button) view.findViewById(R.id.buttonCanl);
			button_ok = (Button) view.findViewById(R.id.button_ok);
			mViewProvince = (WheelView) view.findViewById(R.id.id_province);
			mViewCity = (WheelView) view.findViewById(R.id.id_city);
			dm = new DisplayMetrics();
			// 获取屏幕分辨率
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			PwpwCity = new PopupWindow(view, dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
			setUpData();
			setUpListener();
			buttonCanl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PwpwCity.dismiss();
				}
			});
			button_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PwpwCity.dismiss();
					// Confirm copies the selected province and city ids into the query fields and
					// shows the province name followed by the city name. The new values take
					// effect on the next search.
					province = cityList.getData().get(pCurrent).getProId();
					cityid = cityList.getData().get(pCurrent).getCityList().get(cid).getCityId();
					textView.setText(cityList.getData().get(pCurrent).getProName() + cityList.getData().get(pCurrent).getCityList().get(cid).getCityName());

				}
			});
		}
		PwpwCity.setFocusable(true);
		PwpwCity.setOutsideTouchable(true);
		PwpwCity.setBackgroundDrawable(new BitmapDrawable());
		// 显示popupWindow这里并不是相对mButton的位置
		PwpwCity.showAtLocation(activity_lv_list, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		PwpwCity.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				PwpwCity.dismiss();
			}
		});
	};

	/** 城市 */
	private WheelView mViewProvince;
	private WheelView mViewCity;

	/**
	 * Binds the province wheel first, because updateCities reads its current item to pick which
	 * cities to show. Both wheels then show seven rows.
	 */
	private void setUpData() {
		mViewProvince.setAdapter(new CityWheelAdapter(cityList));
		updateCities();

		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
	}

	private void setUpListener() {
		// 添加change事件
		mViewProvince.addChangingListener(this);
		// 添加change事件
		mViewCity.addChangingListener(this);
	}

	/**
	 * Reads the province wheel's index into pCurrent, rebinds the city wheel to that province's
	 * cities and moves it back to the first city.
	 */
	private void updateCities() {
		pCurrent = mViewProvince.getCurrentItem();
		List<City> cities = cityList.getData().get(pCurrent).getCityList();

		for (int i = 0; i < cityList.getData().get(pCurrent).getCityList().size(); i++) {
			lsct.add(cityList.getData().get(pCurrent).getCityList().get(i));
		}
		String citie[] = new String[lsct.size()];
		for (int i = 0, j = lsct.size(); i < j; i++) {
			citie[i] = lsct.get(i).getCityName();
		}
		if (citie == null) {
			citie = new String[] { "" };
		}

		CitySelectWheelAdapter mAdapterCities = new CitySelectWheelAdapter(cityList.getData().get(pCurrent).getCityList());
		mViewCity.setAdapter(mAdapterCities);
		mViewCity.setCurrentItem(0);
		String selectedProvince = cityList.getData().get(pCurrent).getProName();

	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A province change rebuilds the city wheel. A city change stores the new index in cid and
		// shows a toast with the province and city names joined. For example, pCurrent 2 and city
		// index 1 show province 2's name followed by its second city's name.
		if (wheel == mViewProvince) {
			updateCities();
		}
		if (wheel == mViewCity) {
			cid = mViewCity.getCurrentItem();
			ToastUtils.DiyToast(getApplicationContext(), cityList.getData().get(pCurrent).getProName() + cityList.getData().get(pCurrent).getCityList().get(cid).getCityName());
		}
	}

	/**
	 * 
	 * wheel基础辅助代码
	 */
	private WheelView getWheel(View v, int id) {
		return (WheelView) v.findViewById(id);
	}

	/**
	 * Binds the string list to the wheel, starting at index 0. The wheel does not cycle, shows
	 * seven rows and animates scrolling with an anticipate-overshoot interpolator.
	 */
	private void initWheel(View vv, int id, List<String> strContents) {
		WheelView wheel = getWheel(vv, id);
		wheel.setAdapter(new StrericWheelAdapter(strContents));
		wheel.setCurrentItem(0);
		wheel.setCyclic(false);// 不可循环滚动

		wheel.setVisibleItems(7);// 设置显示行数
		wheel.setInterpolator(new AnticipateOvershootInterpolator());// 设置滑动效果
	}

	/**
	 * Asks the wheel found by id for the text at the given index. The type confirm handler passes
	 * the wheel's current index here.
	 */
	private String getWheelValue(View v, int id, int index) {
		return getWheel(v, id).getCurrentItemValue(index);
	}

	private int getWheelValueId(View v, int id) {
		return getWheel(v, id).getCurrentItem();
	}
}
