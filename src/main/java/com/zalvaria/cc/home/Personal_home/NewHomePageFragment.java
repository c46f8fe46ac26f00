/*
 * Builds a home screen fragment that loads a recommendation feed, a skill category list, a lottery
 * result, a city list and an app version record through the shared Volley queue. It then fills a
 * banner pager, an advert pager, a category grid and a list that switches between skills and
 * demands. onCreateView inflates or reuses the root view, binds widgets in initView and starts the
 * requests. initData's response chains into initTypeListData, which builds every adapter from the
 * stored newHomeListDataPo, so that field must be set before any pager or list reads it. Two
 * single-thread schedulers step the pagers every three seconds and pass the page change to
 * main-thread handlers. Bottom popups with wheel pickers fill the filter strings that search
 * intents carry, and a version check can download an APK on a worker thread, then open the
 * installer once the file's signature matches the installed app.
 */
package com.zalvaria.cc.home.Personal_home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zalvaria.cc.home.AdvertActivity;
import com.zalvaria.cc.home.CyHomeListTypeListAdapter;
import com.zalvaria.cc.home.HomeDemandListAdapter;
import com.zalvaria.cc.home.HomeSkillListAdapter;
import com.zalvaria.cc.home.NewHomeDemandSearchListActivity;
import com.zalvaria.cc.home.NewHomeListDataPo;
import com.zalvaria.cc.home.NewHomeSkillSearchListActivity;
import com.zalvaria.cc.PersonalDetails.HomePreviewTableActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.home.SearchGirlsActivity;
import com.zalvaria.cc.home.VIP_PrivilegesActivity;
import com.zalvaria.cc.beans.Androidappversion;
import com.zalvaria.cc.beans.City;
import com.zalvaria.cc.beans.CityList;
import com.zalvaria.cc.beans.DataList;
import com.zalvaria.cc.beans.Lotterydraw;
import com.zalvaria.cc.beans.Root;
import com.zalvaria.cc.beans.demand.NewSkillListPo;
import com.zalvaria.cc.beans.demand.SkillCateListOffine;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.BuildDialogUtils;
import com.zalvaria.cc.utils.BuildDialogUtils.OnClickNoListener;
import com.zalvaria.cc.utils.BuildDialogUtils.OnClickYesListener;
import com.zalvaria.cc.utils.CustomUtils;
import com.zalvaria.cc.utils.GsonRequest;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.MyGridView;
import com.zalvaria.cc.wheel.CitySelectWheelAdapter;
import com.zalvaria.cc.wheel.CityWheelAdapter;
import com.zalvaria.cc.wheel.OnWheelChangedListener;
import com.zalvaria.cc.wheel.StrericWheelAdapter;
import com.zalvaria.cc.wheel.WheelView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Implements OnClickListener for the widgets registered in initView, and OnWheelChangedListener so
 * that the two wheels of the city picker report to onChanged.
 */
public class NewHomePageFragment extends Fragment implements OnClickListener,
		OnWheelChangedListener {
	private WindowManager.LayoutParams lp;
	private PopupWindow popWindow, popUpWin, PwpwCity, Pwpwbust,
			PwpwWeight, PwpwMeasurements, PwpwIncome, PwpwConstellation,
			PwpwBirthday;
	private ImageView imageView;
	/**
	 * Becomes true on refresh paths, after the first feed load has added the banner dots and the
	 * page listener. initTypeListData skips that setup while it is true, so a pull-to-refresh or
	 * an advert close does not add a second row of dots.
	 */
	private boolean isRese = false;
	private ImageView[] imageViews;
	private Runnable downloadApkRunnable;
	private ScheduledExecutorService advertscheduledExecutorService;
	private CyHomeListTypeListAdapter cyHomeListTypeListAdapter;
	private TextView home_tv_job, yt_home_iv_advertisement,
			home_tv_title, home_lv_bootmtext;
	private EditText home_search_list;
	public NewSkillListPo newSkillListPo;
	private NewHomeListDataPo newHomeListDataPo;
	public List<SkillCateListOffine> skillList;
	private ViewPager yt_home_image_list,yt_home_advertisement;
	private TextView home_check_tx_city;
	private ImageView home_check_tx_icon,yt_home_iv_closeadvert;
	private SwipeRefreshLayout recommed_swipe_layout,
			setting_swipe_layout;
	private ScrollView home_sc_main;
	/**
	 * Page indexes that the scroll tasks advance. They are written on the scheduler threads and by
	 * the page listener, then read by the handlers that move the pagers.
	 */
	int currentItem = 0,advertcurrentItem = 0;
	private ListView yt_home_lv_bootmList;
	private MyGridView yt_home_gr_typeList;
	private Intent intent;
	private LinearLayout scree_rec_demand, scree_rec_expert,home_check_city;
	private FrameLayout yt_home_fl_advertisement;
	private View scree_lin_demand1, scree_lin_demand2, scree_lin_expert1,
			scree_lin_expert2;
	private TextView scree_rec_bton_demand, scree_rec_bton_expert;
	/**
	 * isClick is flipped by the top-right button and set by the search popup's dismiss listener.
	 * isC records whether the lottery dialog has already revealed the prize.
	 */
	private boolean isClick = false,isC = false;
	private LoadingDialog dialog;
	private Root root;

	private LinearLayout lines;
	
	/**
	 * Province and city ids chosen in the city picker. province is sent as provinceSelect by the
	 * keyboard search and as province by the filter search, and it is cleared when the filter
	 * popup closes.
	 */
	private String province = "",cityid = "";

	CheckBox pop_search_ckb_isPrivePhoto;
	EditText pop_search_et_nickName;
	RadioButton pop_search_rel_1, pop_search_rel_2, pop_search_rel_3,
			pop_search_rel_4, pop_search_rel_5, pop_search_rel_6,
			pop_search_rel_7, pop_search_rel_8, pop_search_rel_9,
			pop_search_rel_10, pop_search_rel_11, pop_search_rel_12,
			pop_search_rel_13;
	TextView pop_search_tx_Constellation, pop_search_tx_age,
			pop_search_tx_height, pop_search_tx_City;
	List<City> lsct = new ArrayList<City>();
	List<SkillCateListOffine> lsNewList = new ArrayList<SkillCateListOffine>();
	List<SkillCateListOffine> lsNewList2 = new ArrayList<SkillCateListOffine>();
	/**
	 * pCurrent is the province wheel's index and cid the city wheel's index. Both start at 0, so
	 * initProvcinceData inserts its nationwide entry at the front until the province wheel has
	 * been moved.
	 */
	int pid = 0, cid, pCurrent;
	private GridView recomm_top_hs_grList;
	private DisplayMetrics dm;
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private Androidappversion androidappversion;
	int height, width;
	private CityList cityList;
	/**
	 * Shared placeholder city with id "0" named 不限. initProvcinceData and updateCities put it at
	 * the head of a province's city list, and the same instance is reused for every province.
	 */
	private City city1 = new City();
	/**
	 * Filter values collected by the search popup and its pickers. An empty value means the filter
	 * was never set, and the popup's dismiss listener resets them to empty.
	 */
	private String strPosition = "", isPrivate = "", grilHeight = "",
			grilonstellation = "", nickName = "", girlAge = "";
	/**
	 * True on refresh paths (pull-to-refresh, advert close). initData then skips the modal loading
	 * dialog, and its response stops the swipe spinner instead.
	 */
	private boolean isloading = false;
	private LinearLayout home_gr_viewtLinse;
	private float density;

	private Lotterydraw lotterydraw;

	/**
	 * Root view kept across onCreateView calls, so a recreated view hierarchy reuses the layout
	 * that was already inflated.
	 */
	View view = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A new loading dialog is built on each view creation because it is tied to the current
		// activity.
		dialog = new LoadingDialog(getActivity());
		// When the view survives from an earlier creation, it is first detached from its old
		// parent, because returning a view that still has a parent for a new container makes the
		// framework throw IllegalStateException when it adds it.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			// The layout is chosen by screen diagonal in inches: above 6 uses
			// new_home_recommend_fragment, otherwise big_new_home_recommend_fragment.
			if(getScreenSizeOfDevice2() > 6){
				view = inflater.inflate(R.layout.new_home_recommend_fragment,
						null);
			}else{
				view = inflater.inflate(R.layout.big_new_home_recommend_fragment,
						null);
			}
		}
		// Order matters here. initView must bind every field before the requests start, because
		// their callbacks touch the swipe layout, the pagers and the lists. initLoData also starts
		// loading the city list through initProvcinceData, whether its own request succeeds or
		// fails.
		initView(view);
		initData();
		initLoData();
		initVersionUpdateApk();
		recommed_swipe_layout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The reload starts one second after the pull gesture. isloading makes initData
				// skip the modal dialog, and isRese keeps the banner dots from being added again.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						isRese = true;
						isloading = true;
						initData();
					}
				}, 1000);
			}
		});

		// The city header opens the shared city picker, which does nothing until the city list has
		// been parsed into cityList.
		home_check_city.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindowCity(home_check_tx_city);
			}
		});
		home_search_list.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		home_search_list
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean handled = false;
						// Only the keyboard's search action is handled. Returning false for other
						// actions leaves them to the editor's default handling.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							InputMethodManager imm = (InputMethodManager) v
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							if (imm.isActive()) {
								imm.hideSoftInputFromWindow(
										v.getApplicationWindowToken(), 0);

							}
							// Empty input only shows a toast. Otherwise the search list opens with
							// the typed text as titlemsg, an empty type, city and zone, and the
							// province chosen in the city picker.
							if (home_search_list.getText().toString()
									.equals("")) {
								Toast.makeText(getActivity(),
										"搜索标题不能为空！", 5000).show();
							} else {
								intent = new Intent(getActivity(),
										NewHomeSkillSearchListActivity.class);
								intent.putExtra("typeId", "");
								intent.putExtra("title", "搜索结果");
								intent.putExtra("titlemsg", home_search_list
										.getText().toString());
								intent.putExtra("cityeSelect", "");
								intent.putExtra("zoneSelect", "");
								intent.putExtra("provinceSelect", province);
								startActivity(intent);
							}
							handled = true;
						}
						return handled;
					}
				});
		// Both schedulers wait 2 seconds, then fire every 3 seconds on their own background
		// thread, and onDestroyView shuts them down. Their tasks return early until
		// newHomeListDataPo has been set by the feed response.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 2, 3,
				TimeUnit.SECONDS);
		advertscheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		advertscheduledExecutorService.scheduleAtFixedRate(new ScrollTaskadvert(), 2, 3,
				TimeUnit.SECONDS);
		return view;

	}

	// Fetches the city list, caches the raw JSON and reads it in
	private void initProvcinceDatanu() {

		// Requests with pid=1 and stores the raw body under cityList_Json in the Json preferences.
		// Later calls to initProvcinceData then parse the cache and make no network request.
		String url = "http://app.demo-service.example/v1/member/citylist.html?pid=1";
		VolleyNet.Http_net(getActivity());
		StringRequest stringRequest = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						SharedPreferences sharedPreferences = getActivity()
								.getSharedPreferences("Json", 0);
						SharedPreferences.Editor editor = sharedPreferences
								.edit();
						editor.putString("cityList_Json", response);
						// commit writes synchronously before initProvcinceData reads the same key,
						// so that call finds the new JSON and does not loop back to the network.
						editor.commit();
						initProvcinceData();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtils.DiyToast(getActivity(), "服务器异常");
					}
				});
		// Volley retry policy with a 500000 ms timeout, one retry and a backoff multiplier of 1,
		// so the retry also waits up to 500000 ms. Every request in this class uses the same
		// policy.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		VolleyNet.mQueue.add(stringRequest);
	}

	/**
	 * Loads the partInSearch options into root. showPopupWindow reads its Partinsearch labels for
	 * the body-part buttons, so root must hold this response before that popup is first built.
	 * When the request fails, the method calls initData, which reloads the feed.
	 */
	private void initSearData() {
		String url = "http://app.demo-service.example/v1/member/odataList.html?datatype=partInSearch";
		VolleyNet.Http_net(getActivity());
		GsonRequest<Root> gsonRequest = new GsonRequest<>(
				url, Root.class,new Response.Listener<Root>() {
					@Override
					public void onResponse(Root response) {
						root = response;
						root.getStatus().equals("0");
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						initData();
					}
				});
		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		VolleyNet.mQueue.add(gsonRequest);
	}
	
	/**
	 * Fetches the lottery result. Both outcomes call initProvcinceData first, so the city list is
	 * loaded whether or not this request succeeds.
	 */
	private void initLoData() {
		String url = "http://app.demo-service.example/v1/member/lotterydraw.html";
		VolleyNet.Http_net(getActivity());
		StringRequest stringRequest = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						initProvcinceData();
						Gson gson = new Gson();
						// The body is parsed into Lotterydraw, and the prize dialog shown, only
						// when it contains both the randType and randScore keys. Any other body
						// shows nothing.
						if (response.contains("randType") && response.contains("randScore")) {
							lotterydraw = gson.fromJson(response, Lotterydraw.class);
							showDialog();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						initProvcinceData();
					}
				});
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		VolleyNet.mQueue.add(stringRequest);
	}
	/**
	 * Checks the server's Android version record. Nothing is offered unless isExamine is "0". An
	 * isForced of "n" shows a dialog whose no button does nothing, while "y" passes a null
	 * no-listener. In both cases the dialog appears only when the server version, parsed as a
	 * decimal integer, is greater than the installed version code, for example server "12" against
	 * installed 11. getVersion must hold a decimal integer string, because parseInt throws
	 * NumberFormatException otherwise.
	 */
	private void initVersionUpdateApk() {
		String url = "http://app.demo-service.example/v1/res/androidappversion";
		VolleyNet.Http_net(getActivity());
		StringRequest stringRequest = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Gson gson = new Gson();
						androidappversion = gson.fromJson(response,
								Androidappversion.class);
						if (androidappversion.getIsExamine().equals("0")) {
							if (androidappversion.getIsForced().equals("n")) {
								if (Integer.parseInt(androidappversion
										.getVersion()) > CustomUtils
										.getVersionCode(getActivity())) {

									// The intro text is padded with trailing spaces before being
									// shown. Choosing yes opens the download progress dialog,
									// which starts the APK download.
									BuildDialogUtils.showQuestionDialog(
											getActivity(), "有新版本更新",
											androidappversion.getIntro()
													+ "             ",
											new OnClickYesListener() {

												@Override
												public void onClickYes() {

													showDownloadDialog();

												}
											}, new OnClickNoListener() {

												@Override
												public void onClickNo() {

												}
											});

								}

							} else if (androidappversion.getIsForced().equals(
									"y")) {
								// Forced update: no way to decline
								if (Integer.parseInt(androidappversion
										.getVersion()) > CustomUtils
										.getVersionCode(getActivity())) {

									BuildDialogUtils.showQuestionDialog(
											getActivity(), "有新版本更新",
											androidappversion.getIntro()
													+ "             ",
											new OnClickYesListener() {

												@Override
												public void onClickYes() {

													showDownloadDialog();

												}
											}, null);

								}

							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtils.DiyToast(getActivity(), "服务器异常");
					}
				});
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		VolleyNet.mQueue.add(stringRequest);
	}

	/**
	 * Shows the lottery dialog: a Dialog with the transparent frame style built from the
	 * popwindow_lotterydraw_dialog layout, sized to 85% of the screen width and not closed by
	 * touches outside it.
	 */
	private void showDialog() {
			View view = getActivity().getLayoutInflater().inflate(R.layout.popwindow_lotterydraw_dialog, null);
	        final Dialog dialog = new Dialog(getActivity(),R.style.transparentFrameWindowStyle);

	        dialog.setContentView(view , new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	        CircularImage image = (CircularImage) view.findViewById(R.id.lotterydraw_iv_img);
	        Button lotterydraw_bt_ok = (Button) view.findViewById(R.id.lotterydraw_bt_ok);
	        TextView lotterydraw_tx_msg = (TextView) view.findViewById(R.id.lotterydraw_tx_msg);
	        lotterydraw_bt_ok.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// First click reveals the prize, second click closes
					if (!isC) {
						// Reads the score from the lotterydraw that initLoData parsed. The message
						// is the randScore value followed directly by the randType value.
						lotterydraw_tx_msg.setText("恭喜您抽到"+lotterydraw.getScore().getRandScore() + lotterydraw.getScore().getRandType());
						lotterydraw_bt_ok.setText("确定");
						isC = true;
					}else if(isC){
						// isC is reset before the dialog is dismissed, so the next lottery dialog
						// starts again at the reveal step.
						isC = false;
						dialog.dismiss();
					}
				}
			});
	        Window window = dialog.getWindow();
	        WindowManager.LayoutParams wl = window.getAttributes();
	        DisplayMetrics metric = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
			// The width is stored in the shared width field. For example, 0.85 of a 1080-pixel
			// screen gives a 918-pixel dialog.
			width = metric.widthPixels;
	        wl.x = 0;
	        // x stays 0, and y moves the window 100 px from its default vertical position.
	        wl.y = -100; 
	        wl.width = (int) (width * 0.85);
	        wl.height = LayoutParams.WRAP_CONTENT;
	        dialog.onWindowAttributesChanged(wl);
	        dialog.setCanceledOnTouchOutside(false);
	        dialog.show();
	}

	/**
	 * Parses the cached city JSON into cityList, or fetches it when the cache is empty.
	 * initProvcinceDatanu's response calls back here, so the second pass finds the cached JSON.
	 */
	private void initProvcinceData() {
		SharedPreferences spf = (SharedPreferences) getActivity()
				.getSharedPreferences("Json", 0);
		String name = spf.getString("cityList_Json", "");
		if (name.equals("")) {
			initProvcinceDatanu();
		} else {
			// Each call re-parses the cached JSON, so the entries inserted below go into a fresh
			// cityList and are not added on top of an earlier one.
			Gson gson = new Gson();
			cityList = new CityList();
			cityList = gson.fromJson(name, CityList.class);
			DataList dataList1 = new DataList();
			// Adds an entry with province id "0" at index pCurrent, and the shared city with id
			// "0" at the head of that entry's city list, so the pickers offer these id-0 choices
			// first.
			dataList1.setProId("0");
			dataList1.setProName("全国");
			city1.setCityId("0");
			city1.setCityName("不限");
			cityList.getData().add(pCurrent, dataList1);
			cityList.getData().get(pCurrent).getCityList().add(0, city1);
		}
	}

	/**
	 * Binds every widget field from the given root and registers this fragment as the click
	 * handler for the two tabs, the advert close icon and the footer text. The advert close
	 * handler calls it again with the same view, which repeats the lookups and the listener
	 * registration.
	 */
	private void initView(View view) {

		yt_home_fl_advertisement = (FrameLayout) view
				.findViewById(R.id.yt_home_fl_advertisement);
		yt_home_iv_closeadvert = (ImageView) view
				.findViewById(R.id.yt_home_iv_closeadvert);
		yt_home_iv_advertisement = (TextView) view
				.findViewById(R.id.yt_home_iv_advertisement);
		yt_home_advertisement = (ViewPager) view
				.findViewById(R.id.yt_home_advertisement);
		home_check_tx_icon = (ImageView) view.findViewById(R.id.home_check_tx_icon);
		home_check_tx_city = (TextView) view
				.findViewById(R.id.home_check_tx_city);
		home_check_city = (LinearLayout) view
				.findViewById(R.id.home_check_city);
		home_lv_bootmtext = (TextView) view
				.findViewById(R.id.home_lv_bootmtext);

		home_tv_job = (TextView) view.findViewById(R.id.home_tv_job);
		home_search_list = (EditText) view.findViewById(R.id.home_search_list);
		home_tv_title = (TextView) view.findViewById(R.id.home_tv_title);
		scree_lin_expert1 = view.findViewById(R.id.scree_lin_expert1);
		scree_lin_expert2 = view.findViewById(R.id.scree_lin_expert2);
		scree_lin_demand1 = view.findViewById(R.id.scree_lin_demand1);
		scree_lin_demand2 = view.findViewById(R.id.scree_lin_demand2);

		scree_rec_bton_expert = (TextView) view
				.findViewById(R.id.scree_rec_bton_expert);
		scree_rec_bton_demand = (TextView) view
				.findViewById(R.id.scree_rec_bton_demand);

		scree_rec_demand = (LinearLayout) view
				.findViewById(R.id.scree_rec_demand);
		scree_rec_expert = (LinearLayout) view
				.findViewById(R.id.scree_rec_expert);

		recommed_swipe_layout = (SwipeRefreshLayout) view
				.findViewById(R.id.recommed_swipe_layout);

		home_sc_main = (ScrollView) view.findViewById(R.id.home_sc_main);

		yt_home_lv_bootmList = (ListView) view
				.findViewById(R.id.yt_home_lv_bootmList);


		setting_swipe_layout = (SwipeRefreshLayout) view
				.findViewById(R.id.setting_swipe_layout);
		yt_home_image_list = (ViewPager) view
				.findViewById(R.id.yt_home_image_list);
		lines = (LinearLayout) view.findViewById(R.id.yt_lines);
		yt_home_gr_typeList = (MyGridView) view
				.findViewById(R.id.yt_home_gr_typeList);

		scree_rec_expert.setOnClickListener(this);
		scree_rec_demand.setOnClickListener(this);
		yt_home_iv_closeadvert.setOnClickListener(this);
		home_lv_bootmtext.setOnClickListener(this);

		// Makes the keyboard show a search action, so the editor-action listener set in
		// onCreateView receives IME_ACTION_SEARCH.
		home_search_list.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		home_search_list.setInputType(EditorInfo.TYPE_CLASS_TEXT);
		recommed_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);
		// The advert frame starts hidden. initTypeListData shows it only when adverts exist and
		// MyApplication.isShowAdvert is true.
		yt_home_fl_advertisement.setVisibility(View.GONE);

	}

	/**
	 * Loads the firstRecommend feed. The modal loading dialog is shown only on a non-refresh load,
	 * and only while the activity is not finishing; refreshes use the swipe spinner instead.
	 */
	private void initData() {
		if(!isloading){
			if (!getActivity().isFinishing()) {
				dialog.show();
			}
		}
		
		String url = "http://app.demo-service.example/v1/member/firstRecommend";
		VolleyNet.Http_net(getActivity());
		GsonRequest<NewHomeListDataPo> gsonRequest = new GsonRequest<NewHomeListDataPo>(
				url, NewHomeListDataPo.class, new Response.Listener<NewHomeListDataPo>() {

					@Override
					public void onResponse(NewHomeListDataPo response) {
						// initTypeListData is started before newHomeListDataPo is assigned below.
						// This works because Volley delivers both responses on the main thread, so
						// the second callback can run only after this one has stored the field.
						initTypeListData();
						if (isloading) {
							recommed_swipe_layout.setRefreshing(false);
						}
						if(!isloading){
							dialog.dismiss();
						}
						newHomeListDataPo = response;
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						
						// Only a non-refresh load opened the dialog, so only that path dismisses
						// it.
						if(!isloading){
							dialog.dismiss();
						}
						ToastUtils.DiyToast(getActivity(), "服务器异常！");
					}
				});
		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		VolleyNet.mQueue.add(gsonRequest);
	}

	/**
	 * Loads the skill category list. When its status is "0", it builds every adapter on the page
	 * from both this response and newHomeListDataPo. skillList is replaced with an empty list on
	 * each call.
	 */
	public void initTypeListData() {
		skillList = new ArrayList<SkillCateListOffine>();
		String url = "http://app.demo-service.example/v1/member/NewSkillList";
		VolleyNet.Http_net(getActivity());
		GsonRequest<NewSkillListPo> gsonRequest = new GsonRequest<NewSkillListPo>(
				url, NewSkillListPo.class, new Response.Listener<NewSkillListPo>() {
					@Override
					public void onResponse(NewSkillListPo response) {
						newSkillListPo = response;
						if (newSkillListPo.getStatus().equals("0")) {
							recommed_swipe_layout.setVisibility(View.VISIBLE);
							cyHomeListTypeListAdapter = new CyHomeListTypeListAdapter(
									newSkillListPo, getActivity());
							yt_home_gr_typeList.setAdapter(cyHomeListTypeListAdapter);
							// The banner pager gets a fresh MyAdapter on every load, so refreshed
							// data replaces the old pages.
							yt_home_image_list.setAdapter(new MyAdapter(newHomeListDataPo));
							
							// With no adverts the advert frame is hidden, and the advert pager
							// keeps whatever adapter it already had.
							if(newHomeListDataPo.getData().getAdvert().size() == 0){
								yt_home_fl_advertisement.setVisibility(View.GONE);
							}else{
								yt_home_advertisement.setAdapter(new AdvertMyAdapter(newHomeListDataPo));
							}
							
							// The skill list is the default tab. The list height is then fixed to
							// fit all rows plus 200 px, so the list shows every row inside the
							// outer ScrollView.
							homeSkillListAdapter = new HomeSkillListAdapter(newHomeListDataPo, getActivity());
							yt_home_lv_bootmList.setAdapter(homeSkillListAdapter);
							home_lv_bootmtext.setText("没有更多了，去技能大厅查看更多 >");
							setListViewHeightBasedOnChildren(yt_home_lv_bootmList,200);
							
							// Pager listener and indicator dots are only set up on the first load
							if (!isRese) {
								yt_home_image_list.setOnPageChangeListener(new MyPageChangeListener());
								// Keeps up to the Banner list's size of pages alive off screen, so
								// pages are not rebuilt as the auto-scroll cycles. The pager and
								// the dots themselves count TopSkill items.
								yt_home_image_list.setOffscreenPageLimit(newHomeListDataPo.getData().getBanner().size());
								initCirclePoint();
							}
							
							home_sc_main.setVisibility(View.VISIBLE);
							
							// The demand adapter is only built here. The demand tab attaches it
							// when that tab is selected.
							homeDemandListAdapter = new HomeDemandListAdapter(newHomeListDataPo, getActivity());
							
							
							// The advert frame is shown only when the app-wide
							// MyApplication.isShowAdvert flag is still set and at least one advert
							// exists. Closing the advert clears that flag for the whole app.
							if (!MyApplication.isShowAdvert) {
								yt_home_fl_advertisement.setVisibility(View.GONE);
							}else{
								
								if (newHomeListDataPo.getData().getAdvert().size() > 0) {
									yt_home_fl_advertisement.setVisibility(View.VISIBLE);
								}
								
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtils.DiyToast(getActivity(), "服务器异常！");
					}
				});
		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		VolleyNet.mQueue.add(gsonRequest);
	}

	private HomeSkillListAdapter homeSkillListAdapter;
	private HomeDemandListAdapter homeDemandListAdapter;

	// Sizes the list to fit all its rows, plus the given extra height
	public static void setListViewHeightBasedOnChildren(ListView listView, int flag) {
		if (listView == null) {
			return;
		}
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		// Adds each row's measured height to flag, then one divider per row. For example, flag
		// 200, three rows of 120 px and 2 px dividers give 200 + 360 + 6 = 566 px.
		int totalHeight = flag;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes MeasureSpec.UNSPECIFIED for both dimensions, so each row
			// reports its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount()));
		// Setting the params fixes the list's height, so it shows all rows without scrolling on
		// its own.
		listView.setLayoutParams(params);
	}


	/**
	 * Adds one dot per TopSkill item to the lines container, with the first one focused, a 10 px
	 * left margin and a 20 px right margin. It runs only on the first load, so imageViews keeps
	 * the length from that load.
	 */
	private void initCirclePoint() {
		imageViews = new ImageView[newHomeListDataPo.getData().getTopSkill().size()];
		for (int i = 0; i < newHomeListDataPo.getData().getTopSkill().size(); i++) {
			imageView = new ImageView(getActivity());
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 
					LayoutParams.WRAP_CONTENT );
			layoutParams.setMargins(10,0,20,0);
			imageView.setLayoutParams(layoutParams);
			imageViews[i] = imageView;
			
			if (i == 0) {
				imageViews[i]
						.setBackgroundResource(R.drawable.point_focused);
			} else {
				imageViews[i]
						.setBackgroundResource(R.drawable.point_unfocused);
			}
			lines.addView(imageViews[i]);
		}
		
	}

	/**
	 * Banner pager adapter over the TopSkill list of the feed it was given. Each page shows the
	 * item's picture and opens that member's preview when tapped.
	 */
	private class MyAdapter extends PagerAdapter {
		private LayoutInflater inflater;
		/**
		 * Feed snapshot this adapter reads. A refresh creates a new adapter and does not update
		 * this one.
		 */
		private NewHomeListDataPo newHomeListDataPo;

		private MyAdapter(NewHomeListDataPo newHomeListDataPo) {
			this.newHomeListDataPo = newHomeListDataPo;
			inflater = LayoutInflater.from(getActivity());
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return newHomeListDataPo.getData().getTopSkill().size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			View imageLayout = null;
			if(getScreenSizeOfDevice2() > 6){
				imageLayout = inflater.inflate(R.layout.cy_home_top_image_list_item_big, view,
						false);
			}else{
				// The small layout is inflated with a null root, so the root's layout_ attributes
				// are not applied and addView supplies default layout params.
				imageLayout = inflater.inflate(R.layout.cy_home_top_image_list_item, null);
			}
			
			ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.image_list_item);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);
			ImageLoader.getInstance().displayImage(
					"http://img.demo-service.example"+newHomeListDataPo.getData().getTopSkill()
							.get(position).getPic(), imageView,
					MyApplication.options, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							// Only a completed load hides the spinner. A failed or cancelled load
							// leaves it visible.
							spinner.setVisibility(View.GONE);
						}
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});

			view.addView(imageLayout, 0);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens HomePreviewTableActivity with the tapped item's member id and sex, and
					// type "skill". position is the page index captured when the page was built.
					Intent intent = new Intent(getActivity(),
                            HomePreviewTableActivity.class);
					intent.putExtra("id", newHomeListDataPo.getData().getTopSkill()
							.get(position).getMember_id());
					intent.putExtra("sex", newHomeListDataPo.getData().getTopSkill()
							.get(position).getSex());
					intent.putExtra("type", "skill");
					startActivity(intent);
				}
			});
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved; the pages are rebuilt from the feed.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

	}
	
	/**
	 * Advert pager adapter over the feed's Advert list. Each page loads the advert picture and
	 * opens AdvertActivity with the advert's link and title when tapped. Unlike the banner, it
	 * passes no display options and has no spinner.
	 */
	private class AdvertMyAdapter extends PagerAdapter {
		private LayoutInflater inflater;
		private NewHomeListDataPo newHomeListDataPo;

		private AdvertMyAdapter(NewHomeListDataPo newHomeListDataPo) {
			this.newHomeListDataPo = newHomeListDataPo;
			inflater = LayoutInflater.from(getActivity());
		}
		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return newHomeListDataPo.getData().getAdvert().size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			View imageLayout = null;
			// Same screen-size choice as the banner: the big layout is inflated against the pager
			// without attaching it, and the small one with a null root.
			if(getScreenSizeOfDevice2() > 6){
				imageLayout = inflater.inflate(R.layout.activity_advert_list_item_big, view,
						false);
			}else{
				imageLayout = inflater.inflate(R.layout.activity_advert_list_item, null);
			}
			ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.advert_iv);

			ImageLoader.getInstance().displayImage(
					"http://img.demo-service.example"+newHomeListDataPo.getData().getAdvert()
							.get(position).getPic(), imageView,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {

						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
						}
					});

			view.addView(imageLayout, 0);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), AdvertActivity.class);
					intent.putExtra("url", newHomeListDataPo.getData().getAdvert().get(position).getLink());
					intent.putExtra("title", newHomeListDataPo.getData().getAdvert().get(position).getTitle());
					startActivity(intent);
				}
			});
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

	}

	/**
	 * Keeps the banner text and the dots in step with the visible page, both for swipes and for
	 * automatic steps.
	 */
	private class MyPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int postion) {
			// Storing the index makes ScrollTask continue from the page the user swiped to, not
			// from its own count.
			currentItem = postion;
			// The title line shows nickname and title, and the job line shows nickname with the
			// city in parentheses, both taken from the TopSkill entry at the new position.
			home_tv_title.setText(newHomeListDataPo.getData().getTopSkill()
					.get(postion).getNickname() + "  "
					+ newHomeListDataPo.getData().getTopSkill().get(postion).getTitle());

			home_tv_job.setText(newHomeListDataPo.getData().getTopSkill()
					.get(postion).getNickname() + "  " + "("
					+ newHomeListDataPo.getData().getTopSkill().get(postion).getCity() + ")");

			// Marks the dot at the selected position as focused and every other dot as unfocused.
			// The array is indexed by page, so the dots and the pages must count the same TopSkill
			// list.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[postion]
						.setBackgroundResource(R.drawable.point_focused);
				if (postion != i) {
					imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
				}
			}

		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdownNow();
		}
		if (advertscheduledExecutorService != null) {
			advertscheduledExecutorService.shutdownNow();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closing the advert clears the app-wide show flag, then rebinds the view and reloads the
		// feed as a refresh. initTypeListData then hides the advert frame and does not add the
		// banner dots twice.
		case R.id.yt_home_iv_closeadvert:
			MyApplication.isShowAdvert = false;
			isRese = true;
			isloading = true;
			initView(view);
			initData();
			break;
		// Skill tab: highlights its text and underline, attaches the skill adapter, and records
		// the tab in isSkillOrDemand for the footer link.
		case R.id.scree_rec_expert:
			scree_rec_bton_demand.setTextColor(Color.parseColor("#333333"));
			scree_rec_bton_expert.setTextColor(Color.parseColor("#ff6450"));
			scree_lin_expert1.setBackgroundColor(Color.parseColor("#ff6450"));
			scree_lin_expert2.setBackgroundColor(Color.parseColor("#ff6450"));
			scree_lin_demand1.setBackgroundColor((Color.parseColor("#f1f1f1")));
			scree_lin_demand2.setBackgroundColor((Color.parseColor("#f1f1f1")));
			yt_home_lv_bootmList.setAdapter(homeSkillListAdapter);
			home_lv_bootmtext.setText("没有更多了，去技能大厅查看更多 >");
			isSkillOrDemand = 0;
			
			if (homeSkillListAdapter == null) {
				homeSkillListAdapter = new HomeSkillListAdapter(newHomeListDataPo, getActivity());
			}else{
				homeSkillListAdapter.notifyDataSetChanged();
			}
			// Skill rows get 200 px of extra list height and demand rows 10 px.
			setListViewHeightBasedOnChildren(yt_home_lv_bootmList,200);
			break;
		// Demand tab: the mirror of the skill tab, with the demand adapter and the demand-hall
		// footer text.
		case R.id.scree_rec_demand:
			scree_rec_bton_demand.setTextColor(Color.parseColor("#ff6450"));
			scree_rec_bton_expert.setTextColor(Color.parseColor("#333333"));
			scree_lin_demand1.setBackgroundColor(Color.parseColor("#ff6450"));
			scree_lin_demand2.setBackgroundColor(Color.parseColor("#ff6450"));
			scree_lin_expert1.setBackgroundColor((Color.parseColor("#f1f1f1")));
			scree_lin_expert2.setBackgroundColor((Color.parseColor("#f1f1f1")));
			home_lv_bootmtext.setText("没有更多了，去需求大厅查看更多 >");
			yt_home_lv_bootmList.setAdapter(homeDemandListAdapter);
			isSkillOrDemand = 1;

			if (homeDemandListAdapter == null) {
				homeDemandListAdapter = new HomeDemandListAdapter(newHomeListDataPo, getActivity());
			}else{
				homeDemandListAdapter.notifyDataSetChanged();
			}
			setListViewHeightBasedOnChildren(yt_home_lv_bootmList,10);
			
			
			break;
		case R.id.home_lv_bootmtext:
			// The footer opens the skill hall or the demand hall, depending on which tab was
			// selected last (0 for skills, 1 for demands).
			if (isSkillOrDemand == 0) {
				intent = new Intent(getActivity(), NewHomeSkillSearchListActivity.class);
				intent.putExtra("typeId", "");
				intent.putExtra("title", "技能大厅");
				intent.putExtra("titlemsg", "");
				startActivity(intent);
			} else if (isSkillOrDemand == 1){
				intent = new Intent(getActivity(), NewHomeDemandSearchListActivity.class);
				intent.putExtra("typeId", "");
				intent.putExtra("title", "需求大厅");
				intent.putExtra("titlemsg", "");
				startActivity(intent);
			}
			
			break;
		// Toggles isClick. The search popup's dismiss listener also sets it to true.
		case R.id.top_right_bton:
			if (isClick) {
				isClick = false;
			} else if (!isClick) {
				isClick = true;
			}
			break;
		default:
			break;
		}

	}

	int topHigth;

	@SuppressLint("InflateParams")
	private void showPopupWindow(View parent) {
		// The window attributes are read on every call, but listeners built on the first call keep
		// the lp object from that first call.
		final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		if (popWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(R.layout.popwindow_search_girl,
					null);
			Button pop_search_bt_search;
			RelativeLayout pop_search_rel_age, pop_search_rel_Constellation, pop_search_rel_nickName;
			RelativeLayout pop_search_rel_height,pop_search_rel_city;
			pop_search_bt_search = (Button) view
					.findViewById(R.id.pop_search_bt_search);
			pop_search_rel_age = (RelativeLayout) view
					.findViewById(R.id.pop_search_rel_age);
			pop_search_rel_Constellation = (RelativeLayout) view
					.findViewById(R.id.pop_search_rel_Constellation);
			pop_search_rel_nickName = (RelativeLayout) view
					.findViewById(R.id.pop_search_rel_nickName);
			pop_search_rel_height = (RelativeLayout) view
					.findViewById(R.id.pop_search_rel_height);
			pop_search_rel_city = (RelativeLayout) view
					.findViewById(R.id.pop_search_rel_city);
			
			pop_search_rel_1 = (RadioButton) view
					.findViewById(R.id.pop_search_rel_1);
			pop_search_rel_2 = (RadioButton) view
					.findViewById(R.id.pop_search_rel_2);
			pop_search_rel_3 = (RadioButton) view
					.findViewById(R.id.pop_search_rel_3);
			pop_search_rel_4 = (RadioButton) view
					.findViewById(R.id.pop_search_rel_4);
			pop_search_rel_5 = (RadioButton) view
					.findViewById(R.id.pop_search_rel_5);
			pop_search_rel_6 = (RadioButton) view
					.findViewById(R.id.pop_search_rel_6);
			pop_search_rel_7 = (RadioButton) view
					.findViewById(R.id.pop_search_rel_7);
			pop_search_rel_8 = (RadioButton) view
					.findViewById(R.id.pop_search_rel_8);
			pop_search_rel_9 = (RadioButton) view
					.findViewById(R.id.pop_search_rel_9);
			pop_search_rel_10 = (RadioButton) view
					.findViewById(R.id.pop_search_rel_10);
			pop_search_rel_11 = (RadioButton) view
					.findViewById(R.id.pop_search_rel_11);
			pop_search_rel_12 = (RadioButton) view
					.findViewById(R.id.pop_search_rel_12);
			pop_search_rel_13 = (RadioButton) view
					.findViewById(R.id.pop_search_rel_13);
			pop_search_ckb_isPrivePhoto = (CheckBox) view
					.findViewById(R.id.pop_search_ckb_isPrivePhoto);
			pop_search_et_nickName = (EditText) view
					.findViewById(R.id.pop_search_et_nickName);
			
			pop_search_tx_age = (TextView) view
					.findViewById(R.id.pop_search_tx_age);
			pop_search_tx_Constellation = (TextView) view
					.findViewById(R.id.pop_search_tx_Constellation);
			pop_search_tx_height = (TextView) view
					.findViewById(R.id.pop_search_tx_height);
			pop_search_tx_City = (TextView) view
					.findViewById(R.id.pop_search_tx_City);

			DisplayMetrics metric = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(metric);
			width = metric.widthPixels;
			height = metric.heightPixels;
			pop_search_et_nickName.getText().toString();
			pop_search_et_nickName.setSelection(pop_search_et_nickName
					.getText().toString().length());

			// The button labels come from the partInSearch data in root, so root must already hold
			// that response when the popup is first built.
			pop_search_rel_1.setText(root.getData().getPartinsearch().get嘴巴());
			pop_search_rel_2.setText(root.getData().getPartinsearch().get大腿());
			pop_search_rel_3.setText(root.getData().getPartinsearch().get玉足());
			pop_search_rel_4.setText(root.getData().getPartinsearch().get皮肤());
			pop_search_rel_5.setText(root.getData().getPartinsearch().get眼睛());
			pop_search_rel_6.setText(root.getData().getPartinsearch().get睫毛());
			pop_search_rel_7.setText(root.getData().getPartinsearch().get胸部());
			pop_search_rel_8.setText(root.getData().getPartinsearch().get锁骨());
			pop_search_rel_9.setText(root.getData().getPartinsearch().get臀部());
			pop_search_rel_10.setText(root.getData().getPartinsearch().get耳朵());
			pop_search_rel_11.setText(root.getData().getPartinsearch().get小腿());
			pop_search_rel_12.setText(root.getData().getPartinsearch().get腰部());
			pop_search_rel_13.setText(root.getData().getPartinsearch().get脖子());
			
			// The popup is as wide as the screen and as tall as its content.
			popWindow = new PopupWindow(view, width, LayoutParams.WRAP_CONTENT);

			pop_search_bt_search.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Non-VIP users get the prompt dialog instead of a search, and the popup stays
					// open.
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
						intent = new Intent(getActivity(),SearchGirlsActivity.class);
						intent.putExtra("province", province);
						intent.putExtra("height", grilHeight);
						intent.putExtra("Constellation", grilonstellation);
						// The nickname is read directly from the text field here, not from the
						// nickName field that the nickname row sets.
						intent.putExtra("nickName",pop_search_et_nickName.getText().toString());
						intent.putExtra("age", girlAge);
						intent.putExtra("isPrivate", isPrivate);
						intent.putExtra("position", strPosition);
						startActivity(intent);
						popWindow.dismiss();
						lp.alpha = 1f;
						getActivity().getWindow().setAttributes(lp);
					}else{
						UserDefinedDialog customDialog = new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员",
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
										startActivity(intent);
									}
								});
						customDialog.show();
						
					}
				}
			});

			pop_search_rel_nickName.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Tapping the nickname row copies the field's text into nickName for VIP
					// users.
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
						nickName = pop_search_et_nickName.getText().toString();
					}else{
						UserDefinedDialog customDialog = new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员",
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
										startActivity(intent);
									}
								});
						customDialog.show();
						
					}
				}
			});

			pop_search_ckb_isPrivePhoto.setOnCheckedChangeListener(new OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton arg0,
								boolean arg1) {
							// For VIP users the check state becomes isPrivate "y" or "n". For
							// others the box is forced back to unchecked before the prompt is
							// shown.
							if (MyApplication.loginReturn.getIsvip().equals("1")) {
								if (arg1) {
									isPrivate = "y";
								} else {
									isPrivate = "n";
								}
							}else{
								pop_search_ckb_isPrivePhoto.setChecked(false);
								UserDefinedDialog customDialog = new UserDefinedDialog(
										getActivity(), "该搜索需要成为VIP会员",
										new OnClickListener() {
											@Override
											public void onClick(View v) {
												
											}
										}, new OnClickListener() {
											@Override
											public void onClick(View v) {
												intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
												startActivity(intent);
											}
										});
								customDialog.show();
								
							}
						}
					});

			pop_search_rel_Constellation.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The constellation, height, city and age rows open their wheel pickers, which
					// write into the matching text view and filter string.
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
						showPopupWindowConstellation(pop_search_tx_Constellation);
					}else{
						UserDefinedDialog customDialog = new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员",
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
										startActivity(intent);
									}
								});
						customDialog.show();
						
					}
				}
			});

			pop_search_rel_height.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
						showPopupWindowheight(pop_search_tx_height);
					}else{
						UserDefinedDialog customDialog = new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员",
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
										startActivity(intent);
									}
								});
						customDialog.show();
					}
				}
			});

			pop_search_rel_city.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
						showPopupWindowCity(pop_search_tx_City);
					}else{
						UserDefinedDialog customDialog = new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员",
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
										startActivity(intent);
									}
								});
						customDialog.show();
					}
				}
			});

			pop_search_rel_age.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
						showPopupWindowAge(pop_search_tx_age);
					}else{
						UserDefinedDialog customDialog = new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员",
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
										startActivity(intent);
									}
								});
						customDialog.show();
					}
				}
			});

			// Body-part options behave as one radio group
			pop_search_rel_1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A click on a RadioButton leaves it checked. Its label then becomes
					// strPosition, and the other twelve buttons are unchecked by hand so that only
					// one body part stays selected.
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
						if (pop_search_rel_1.isChecked()) {
							strPosition = pop_search_rel_1.getText().toString();
							pop_search_rel_2.setChecked(false);
							pop_search_rel_3.setChecked(false);
							pop_search_rel_4.setChecked(false);
							pop_search_rel_5.setChecked(false);
							pop_search_rel_6.setChecked(false);
							pop_search_rel_7.setChecked(false);
							pop_search_rel_8.setChecked(false);
							pop_search_rel_9.setChecked(false);
							pop_search_rel_10.setChecked(false);
							pop_search_rel_11.setChecked(false);
							pop_search_rel_12.setChecked(false);
							pop_search_rel_13.setChecked(false);
						} 
					}else{
						// For non-VIP users the check made by the click is undone before the
						// prompt.
						pop_search_rel_1.setChecked(false);
						UserDefinedDialog customDialog = new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员",
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
										startActivity(intent);
									}
								});
						customDialog.show();
					}
				}
			});
			pop_search_rel_2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The remaining twelve handlers follow the same pattern: the clicked label
					// becomes strPosition and every other button is cleared.
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
						if (pop_search_rel_2.isChecked()) {
							strPosition = pop_search_rel_2.getText().toString();
							pop_search_rel_1.setChecked(false);
							pop_search_rel_3.setChecked(false);
							pop_search_rel_4.setChecked(false);
							pop_search_rel_5.setChecked(false);
							pop_search_rel_6.setChecked(false);
							pop_search_rel_7.setChecked(false);
							pop_search_rel_8.setChecked(false);
							pop_search_rel_9.setChecked(false);
							pop_search_rel_10.setChecked(false);
							pop_search_rel_11.setChecked(false);
							pop_search_rel_12.setChecked(false);
							pop_search_rel_13.setChecked(false);
						} 
					}else{
						pop_search_rel_2.setChecked(false);
						UserDefinedDialog customDialog = new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员",
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
										startActivity(intent);
									}
								});
						customDialog.show();
					}
				}
			});
			pop_search_rel_3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
						if (pop_search_rel_3.isChecked()) {
							strPosition = pop_search_rel_3.getText().toString();
							pop_search_rel_1.setChecked(false);
							pop_search_rel_2.setChecked(false);
							pop_search_rel_4.setChecked(false);
							pop_search_rel_5.setChecked(false);
							pop_search_rel_6.setChecked(false);
							pop_search_rel_7.setChecked(false);
							pop_search_rel_8.setChecked(false);
							pop_search_rel_9.setChecked(false);
							pop_search_rel_10.setChecked(false);
							pop_search_rel_11.setChecked(false);
							pop_search_rel_12.setChecked(false);
							pop_search_rel_13.setChecked(false);
						} 
					}else{
						pop_search_rel_3.setChecked(false);
						UserDefinedDialog customDialog = new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员",
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
										startActivity(intent);
									}
								});
						customDialog.show();
					}
				}
			});
			pop_search_rel_4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
						if (pop_search_rel_4.isChecked()) {
							strPosition = pop_search_rel_4.getText().toString();
							pop_search_rel_1.setChecked(false);
							pop_search_rel_3.setChecked(false);
							pop_search_rel_2.setChecked(false);
							pop_search_rel_5.setChecked(false);
							pop_search_rel_6.setChecked(false);
							pop_search_rel_7.setChecked(false);
							pop_search_rel_8.setChecked(false);
							pop_search_rel_9.setChecked(false);
							pop_search_rel_10.setChecked(false);
							pop_search_rel_11.setChecked(false);
							pop_search_rel_12.setChecked(false);
							pop_search_rel_13.setChecked(false);
						} 
					}else{
						pop_search_rel_4.setChecked(false);
						UserDefinedDialog customDialog = new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员",
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
										startActivity(intent);
									}
								});
						customDialog.show();
					}
				}
			});
			pop_search_rel_5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
						if (pop_search_rel_5.isChecked()) {
							strPosition = pop_search_rel_5.getText().toString();
							pop_search_rel_1.setChecked(false);
							pop_search_rel_3.setChecked(false);
							pop_search_rel_4.setChecked(false);
							pop_search_rel_2.setChecked(false);
							pop_search_rel_6.setChecked(false);
							pop_search_rel_7.setChecked(false);
							pop_search_rel_8.setChecked(false);
							pop_search_rel_9.setChecked(false);
							pop_search_rel_10.setChecked(false);
							pop_search_rel_11.setChecked(false);
							pop_search_rel_12.setChecked(false);
							pop_search_rel_13.setChecked(false);
						} 
					}else{
						pop_search_rel_5.setChecked(false);
						UserDefinedDialog customDialog = new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员",
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
										startActivity(intent);
									}
								});
						customDialog.show();
					}
				}
			});
			pop_search_rel_6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
						if (pop_search_rel_6.isChecked()) {
							strPosition = pop_search_rel_6.getText().toString();
							pop_search_rel_1.setChecked(false);
							pop_search_rel_3.setChecked(false);
							pop_search_rel_4.setChecked(false);
							pop_search_rel_5.setChecked(false);
							pop_search_rel_2.setChecked(false);
							pop_search_rel_7.setChecked(false);
							pop_search_rel_8.setChecked(false);
							pop_search_rel_9.setChecked(false);
							pop_search_rel_10.setChecked(false);
							pop_search_rel_11.setChecked(false);
							pop_search_rel_12.setChecked(false);
							pop_search_rel_13.setChecked(false);
						} 
					}else{
						pop_search_rel_6.setChecked(false);
						UserDefinedDialog customDialog = new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员",
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
										startActivity(intent);
									}
								});
						customDialog.show();
					}
				}
			});
			pop_search_rel_7.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
						if (pop_search_rel_7.isChecked()) {
							strPosition = pop_search_rel_7.getText().toString();
							pop_search_rel_1.setChecked(false);
							pop_search_rel_3.setChecked(false);
							pop_search_rel_4.setChecked(false);
							pop_search_rel_5.setChecked(false);
							pop_search_rel_6.setChecked(false);
							pop_search_rel_2.setChecked(false);
							pop_search_rel_8.setChecked(false);
							pop_search_rel_9.setChecked(false);
							pop_search_rel_10.setChecked(false);
							pop_search_rel_11.setChecked(false);
							pop_search_rel_12.setChecked(false);
							pop_search_rel_13.setChecked(false);
						} 
					}else{
						pop_search_rel_7.setChecked(false);
						UserDefinedDialog customDialog = new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员",
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
										startActivity(intent);
									}
								});
						customDialog.show();
					}
				}
			});
			pop_search_rel_8.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
						if (pop_search_rel_8.isChecked()) {
							strPosition = pop_search_rel_8.getText().toString();
							pop_search_rel_1.setChecked(false);
							pop_search_rel_3.setChecked(false);
							pop_search_rel_4.setChecked(false);
							pop_search_rel_5.setChecked(false);
							pop_search_rel_6.setChecked(false);
							pop_search_rel_7.setChecked(false);
							pop_search_rel_2.setChecked(false);
							pop_search_rel_9.setChecked(false);
							pop_search_rel_10.setChecked(false);
							pop_search_rel_11.setChecked(false);
							pop_search_rel_12.setChecked(false);
							pop_search_rel_13.setChecked(false);
						} 
					}else{
						pop_search_rel_8.setChecked(false);
						UserDefinedDialog customDialog = new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员",
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
										startActivity(intent);
									}
								});
						customDialog.show();
					}
				}
			});
			pop_search_rel_9.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
						if (pop_search_rel_9.isChecked()) {
							strPosition = pop_search_rel_9.getText().toString();
							pop_search_rel_1.setChecked(false);
							pop_search_rel_3.setChecked(false);
							pop_search_rel_4.setChecked(false);
							pop_search_rel_5.setChecked(false);
							pop_search_rel_6.setChecked(false);
							pop_search_rel_7.setChecked(false);
							pop_search_rel_8.setChecked(false);
							pop_search_rel_2.setChecked(false);
							pop_search_rel_10.setChecked(false);
							pop_search_rel_11.setChecked(false);
							pop_search_rel_12.setChecked(false);
							pop_search_rel_13.setChecked(false);
						} 
					}else{
						pop_search_rel_9.setChecked(false);
						UserDefinedDialog customDialog = new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员",
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
										startActivity(intent);
									}
								});
						customDialog.show();
					}
				}
			});
			pop_search_rel_10.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
						if (pop_search_rel_10.isChecked()) {
							strPosition = pop_search_rel_10.getText().toString();
							pop_search_rel_1.setChecked(false);
							pop_search_rel_3.setChecked(false);
							pop_search_rel_4.setChecked(false);
							pop_search_rel_5.setChecked(false);
							pop_search_rel_6.setChecked(false);
							pop_search_rel_7.setChecked(false);
							pop_search_rel_8.setChecked(false);
							pop_search_rel_9.setChecked(false);
							pop_search_rel_2.setChecked(false);
							pop_search_rel_11.setChecked(false);
							pop_search_rel_12.setChecked(false);
							pop_search_rel_13.setChecked(false);
						} 
					}else{
						pop_search_rel_10.setChecked(false);
						UserDefinedDialog customDialog = new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员",
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
										startActivity(intent);
									}
								});
						customDialog.show();
					}
				}
			});

			pop_search_rel_11.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
						if (pop_search_rel_11.isChecked()) {
							strPosition = pop_search_rel_11.getText().toString();
							pop_search_rel_1.setChecked(false);
							pop_search_rel_3.setChecked(false);
							pop_search_rel_4.setChecked(false);
							pop_search_rel_5.setChecked(false);
							pop_search_rel_6.setChecked(false);
							pop_search_rel_7.setChecked(false);
							pop_search_rel_8.setChecked(false);
							pop_search_rel_9.setChecked(false);
							pop_search_rel_10.setChecked(false);
							pop_search_rel_2.setChecked(false);
							pop_search_rel_12.setChecked(false);
							pop_search_rel_13.setChecked(false);
						} 
					}else{
						pop_search_rel_11.setChecked(false);
						UserDefinedDialog customDialog = new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员",
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
										startActivity(intent);
									}
								});
						customDialog.show();
					}
				}
			});

			pop_search_rel_12.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
						if (pop_search_rel_12.isChecked()) {
							strPosition = pop_search_rel_12.getText().toString();
							pop_search_rel_1.setChecked(false);
							pop_search_rel_3.setChecked(false);
							pop_search_rel_4.setChecked(false);
							pop_search_rel_5.setChecked(false);
							pop_search_rel_6.setChecked(false);
							pop_search_rel_7.setChecked(false);
							pop_search_rel_8.setChecked(false);
							pop_search_rel_9.setChecked(false);
							pop_search_rel_10.setChecked(false);
							pop_search_rel_11.setChecked(false);
							pop_search_rel_2.setChecked(false);
							pop_search_rel_13.setChecked(false);
						} 
					}else{
						pop_search_rel_12.setChecked(false);
						UserDefinedDialog customDialog = new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员",
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
										startActivity(intent);
									}
								});
						customDialog.show();
					}
				}
			});

			pop_search_rel_13.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
						if (pop_search_rel_13.isChecked()) {
							strPosition = pop_search_rel_13.getText().toString();
							pop_search_rel_1.setChecked(false);
							pop_search_rel_3.setChecked(false);
							pop_search_rel_4.setChecked(false);
							pop_search_rel_5.setChecked(false);
							pop_search_rel_6.setChecked(false);
							pop_search_rel_7.setChecked(false);
							pop_search_rel_8.setChecked(false);
							pop_search_rel_9.setChecked(false);
							pop_search_rel_10.setChecked(false);
							pop_search_rel_11.setChecked(false);
							pop_search_rel_12.setChecked(false);
							pop_search_rel_2.setChecked(false);
						} 
					}else{
						pop_search_rel_13.setChecked(false);
						UserDefinedDialog customDialog = new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员",
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
										startActivity(intent);
									}
								});
						customDialog.show();
					}
				}
			});

		}
		// These settings apply on every show: focusable so the nickname field can take input, and
		// placed 20 px below the anchor view.
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.showAsDropDown(parent, 0, 20);
		// This popup keeps full window opacity, unlike the wheel pickers, which dim the window to
		// 0.5.
		lp.alpha = 1f;
		getActivity().getWindow().setAttributes(lp);
		popWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Closing the popup clears every filter, so each search starts from empty strings
				// and 不限 labels. nickName and cityid are not among the values reset here.
				lp.alpha = 1f;
				getActivity().getWindow().setAttributes(lp);
				isClick = true;

				// Reset all search filters
				pop_search_et_nickName.setText("");
				pop_search_tx_age.setText("不限");
				pop_search_tx_Constellation.setText("不限");
				pop_search_tx_height.setText("不限");
				pop_search_tx_City.setText("不限");
				pop_search_ckb_isPrivePhoto.setChecked(false);
				pop_search_rel_1.setChecked(false);
				pop_search_rel_2.setChecked(false);
				pop_search_rel_3.setChecked(false);
				pop_search_rel_4.setChecked(false);
				pop_search_rel_5.setChecked(false);
				pop_search_rel_6.setChecked(false);
				pop_search_rel_7.setChecked(false);
				pop_search_rel_8.setChecked(false);
				pop_search_rel_9.setChecked(false);
				pop_search_rel_10.setChecked(false);
				pop_search_rel_11.setChecked(false);
				pop_search_rel_12.setChecked(false);
				pop_search_rel_13.setChecked(false);

				province = "";
				grilHeight = "";
				grilonstellation = "";
				girlAge = "";
				isPrivate = "";
				strPosition = "";
			}
		});
	}

	@SuppressLint("InflateParams")
	private void showPopupWindowConstellation(final TextView textView) {
		final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		if (PwpwConstellation == null) {

			LayoutInflater layoutInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View view = layoutInflater.inflate(
					R.layout.popwindow_constellation, null);
			final Button buttonCanl = (Button) view
					.findViewById(R.id.Constellation_buttonCanl);
			Button button_ok = (Button) view
					.findViewById(R.id.Constellation_button_ok);
			dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			PwpwConstellation = new PopupWindow(view, dm.widthPixels,
					LayoutParams.WRAP_CONTENT);
			List<String> lsCost = new ArrayList<String>();
			lsCost.add("不限");
			lsCost.add("摩羯座");
			lsCost.add("水瓶座");
			lsCost.add("双鱼座");
			lsCost.add("白羊座");
			lsCost.add("金牛座");
			lsCost.add("双子座");
			lsCost.add("巨蟹座");
			lsCost.add("狮子座");
			lsCost.add("处女座");
			lsCost.add("天秤座");
			lsCost.add("天蝎座");
			lsCost.add("射手座");

			initWheel(view, R.id.Constellation_wv, lsCost);
			buttonCanl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					PwpwConstellation.dismiss();
					lp.alpha = 1f;
					getActivity().getWindow().setAttributes(lp);
				}
			});

			button_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					PwpwConstellation.dismiss();
					lp.alpha = 1f;
					getActivity().getWindow().setAttributes(lp);
					// The wheel's current index is read first, then the value at that index.
					// grilonstellation takes the text shown, so choosing the first entry sends 不限.
					int costNo = getWheelValueId(view, R.id.Constellation_wv);
					String costNoellation = getWheelValue(view,R.id.Constellation_wv, costNo);

					textView.setText(costNoellation);
					grilonstellation = textView.getText().toString();
				}
			});
		}

		PwpwConstellation.setFocusable(true);
		PwpwConstellation.setOutsideTouchable(false);
		PwpwConstellation.setBackgroundDrawable(new BitmapDrawable());
		// The pickers use recommed_swipe_layout as their anchor to reach the window. The position
		// itself comes from bottom-center gravity with no offset.
		PwpwConstellation.showAtLocation(recommed_swipe_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0, 0);
		lp.alpha = 0.5f;
		getActivity().getWindow().setAttributes(lp);

		PwpwConstellation.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// The dismiss listener restores full opacity however the picker was closed.
				PwpwConstellation.dismiss();
				lp.alpha = 1;
				getActivity().getWindow().setAttributes(lp);
			}
		});
	}

	@SuppressLint("InflateParams")
	private void showPopupWindowheight(final TextView textView) {
		final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		if (popUpWin == null) {

			LayoutInflater layoutInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View view = layoutInflater.inflate(
					R.layout.popwindow_heightselect, null);
			final Button buttonCanl = (Button) view
					.findViewById(R.id.heightselect_buttonCanl);
			Button button_ok = (Button) view
					.findViewById(R.id.heightselect_button_ok);

			dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			popUpWin = new PopupWindow(view, dm.widthPixels,
					LayoutParams.WRAP_CONTENT);

			List<String> lsHeight1 = new ArrayList<String>();
			lsHeight1.add("不限");
			for (int i = 150; i < 201; i++) {
				lsHeight1.add(i + "cm");
			}

			List<String> lsHeight2 = new ArrayList<String>();
			lsHeight2.add("不限");
			for (int i = 150; i < 201; i++) {
				lsHeight2.add(i + "cm");
			}
			initWheelYear(view, R.id.heightselect_one_wv, lsHeight1);
			initWheelMon(view, R.id.heightselect_two_wv, lsHeight2);

			buttonCanl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popUpWin.dismiss();
					lp.alpha = 1f;
					getActivity().getWindow().setAttributes(lp);
				}
			});

			button_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popUpWin.dismiss();
					lp.alpha = 1f;
					getActivity().getWindow().setAttributes(lp);

					int oneNo = getWheelValueId(view,R.id.heightselect_one_wv);
					String one = getWheelValue(view, R.id.heightselect_one_wv, oneNo);

					int twoNo = getWheelValueId(view,R.id.heightselect_two_wv);
					String two = getWheelValue(view, R.id.heightselect_two_wv, twoNo);

					// If either wheel is at 不限, grilHeight becomes "0" and the label shows 不限.
					if (one.contains("不限") || two.contains("不限")) {
						grilHeight = "0";
						textView.setText("不限");

					} else {
						// The label shows the two picks in wheel order joined by a hyphen, for
						// example 160cm-175cm.
						textView.setText(one + "-" + two);
						// Strip the "cm" units, leaving e.g. "150_180"
						String text = one + "_" + two;
						grilHeight = text.replaceAll("[a-zA-Z]","");
					}

				}
			});
		}

		popUpWin.setFocusable(true);
		// Touches outside close this picker, and the dismiss listener then restores opacity.
		popUpWin.setOutsideTouchable(true);
		popUpWin.setBackgroundDrawable(new BitmapDrawable());
		popUpWin.showAtLocation(recommed_swipe_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		lp.alpha = 0.5f;
		getActivity().getWindow().setAttributes(lp);

		popUpWin.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				popUpWin.dismiss();
				lp.alpha = 1;
				getActivity().getWindow().setAttributes(lp);
			}
		});
	}

	private WheelView getWheel(View v, int id) {
		return (WheelView) v.findViewById(id);
	}

	/**
	 * Sets up a non-cyclic string wheel that starts at the first entry, with seven rows visible
	 * and an anticipate-overshoot interpolator. initWheelMon and initWheelYear repeat the same
	 * setup.
	 */
	private void initWheel(View vv, int id, List<String> strContents) {
		WheelView wheel = getWheel(vv, id);
		wheel.setAdapter(new StrericWheelAdapter(strContents));
		wheel.setCurrentItem(0);
		wheel.setCyclic(false);
		wheel.setVisibleItems(7);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	/**
	 * Returns the wheel's value at the given index, which callers take from getWheelValueId just
	 * before.
	 */
	private String getWheelValue(View v, int id, int index) {
		return getWheel(v, id).getCurrentItemValue(index);
	}

	private int getWheelValueId(View v, int id) {
		return getWheel(v, id).getCurrentItem();
	}

	@SuppressLint("InflateParams")
	private void showPopupWindowCity(final TextView textView) {
		if (cityList == null) {
			return;
		}
		final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		if (PwpwCity == null) {

			LayoutInflater layoutInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View view = layoutInflater.inflate(R.layout.popwindow_city_list, null);
			final Button buttonCanl = (Button) view.findViewById(R.id.buttonCanl);
			Button button_ok = (Button) view.findViewById(R.id.button_ok);
			mViewProvince = (WheelView) view.findViewById(R.id.id_province);
			mViewCity = (WheelView) view.findViewById(R.id.id_city);

			dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			PwpwCity = new PopupWindow(view, dm.widthPixels, LayoutParams.WRAP_CONTENT);

			// setUpData fills both wheels from cityList, and setUpListener then routes wheel
			// changes to onChanged, which tracks pCurrent and cid.
			setUpData();
			setUpListener();

			buttonCanl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					PwpwCity.dismiss();
					lp.alpha = 1f;
					getActivity().getWindow().setAttributes(lp);
				}
			});

			button_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					PwpwCity.dismiss();
					lp.alpha = 1f;
					
					// province and cityid are read at the wheel indexes pCurrent and cid that
					// onChanged tracks, and the label shows only the province name.
					province = cityList.getData().get(pCurrent).getProId();
					cityid = cityList.getData().get(pCurrent).getCityList().get(cid).getCityId();
					textView.setText(cityList.getData().get(pCurrent).getProName());
					
				}
			});
		}

		PwpwCity.setFocusable(true);
		PwpwCity.setOutsideTouchable(true);
		PwpwCity.setBackgroundDrawable(new BitmapDrawable());
		PwpwCity.showAtLocation(recommed_swipe_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		lp.alpha = 0.5f;
		getActivity().getWindow().setAttributes(lp);

		PwpwCity.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				PwpwCity.dismiss();
				lp.alpha = 1;
				getActivity().getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * Fills the province wheel from cityList and the city wheel for the current province, both
	 * with seven visible rows.
	 */
	private void setUpData() {

		mViewProvince.setAdapter(new CityWheelAdapter(cityList));
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		updateCities();
	}

	private void setUpListener() {
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
	}

	// Refills the city wheel for the selected province, with "不限" as first entry
	private void updateCities() {
		// pCurrent follows the province wheel. It is the index that the OK handler and
		// initProvcinceData use.
		pCurrent = mViewProvince.getCurrentItem();
		if (cityList != null) {
			cityList.getData().get(pCurrent).getCityList();
			mViewCity.setAdapter(new CitySelectWheelAdapter(cityList.getData().get(pCurrent).getCityList()));
		}

		// The shared city1 is inserted only when the list does not already start with 不限, so
		// repeated visits to a province add it once. This reads element 0, so each province needs
		// at least one city.
		if (!cityList.getData().get(pCurrent).getCityList().get(0).getCityName().equals("不限")) {
			cityList.getData().get(pCurrent).getCityList().add(0,city1);
		}

		// The city wheel returns to its first row on every province change.
		mViewCity.setCurrentItem(0);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {

		if (wheel == mViewProvince) {
			updateCities();
		}
		if (wheel == mViewCity) {
			int cityid = mViewCity.getCurrentItem();
			cid = cityid;
		}

	}

	@SuppressLint("InflateParams")
	private void showPopupWindowAge(final TextView textView) {
		final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		if (Pwpwbust == null) {

			LayoutInflater layoutInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View view = layoutInflater.inflate(
					R.layout.popwindow_bust, null);
			final Button buttonCanl = (Button) view
					.findViewById(R.id.bust_buttonCanl);
			Button button_ok = (Button) view
					.findViewById(R.id.bust_button_ok);

			dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			Pwpwbust = new PopupWindow(view, dm.widthPixels,
					LayoutParams.WRAP_CONTENT);

			List<String> lsone = new ArrayList<String>();
			lsone.add("不限");
			for (int i = 18; i < 51; i++) {
				lsone.add(i+"");
			}

			List<String> lstwo = new ArrayList<String>();
			lstwo.add("不限");
			for (int i = 18; i < 51; i++) {
				lstwo.add(i+"");
			}
			initWheelYear(view, R.id.bust_one_wv, lsone);
			initWheelMon(view, R.id.bust_two_wv, lstwo);

			buttonCanl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Pwpwbust.dismiss();
					lp.alpha = 1f;
					getActivity().getWindow().setAttributes(lp);
				}
			});

			button_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Pwpwbust.dismiss();
					lp.alpha = 1f;
					getActivity().getWindow().setAttributes(lp);

					int oneNo = getWheelValueId(view,R.id.bust_one_wv);
					String one = getWheelValue(view, R.id.bust_one_wv, oneNo);

					int twoNo = getWheelValueId(view,R.id.bust_two_wv);
					String two = getWheelValue(view, R.id.bust_two_wv, twoNo);


					// If either wheel is at 不限, girlAge becomes "0_100" and the label shows the
					// first wheel's value; for example, 20 chosen with 不限 shows 20. Otherwise the
					// label reads 20-30 and girlAge is 20_30.
					if (one.contains("不限") || two.contains("不限")) {
						textView.setText(one);
						girlAge = "0_100";
					} else {
						textView.setText(one + "-" + two);
						girlAge = one + "_" + two;
					}

				}
			});
		}

		Pwpwbust.setFocusable(true);
		Pwpwbust.setOutsideTouchable(true);
		Pwpwbust.setBackgroundDrawable(new BitmapDrawable());
		Pwpwbust.showAtLocation(recommed_swipe_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		lp.alpha = 0.5f;
		getActivity().getWindow().setAttributes(lp);

		Pwpwbust.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				Pwpwbust.dismiss();
				lp.alpha = 1;
				getActivity().getWindow().setAttributes(lp);
			}
		});
	}

	private void initWheelMon(View vv, int id, List<String> strContents) {
		WheelView wheel = getWheel(vv, id);
		wheel.setAdapter(new StrericWheelAdapter(strContents));
		wheel.setCurrentItem(0);
		wheel.setCyclic(false);
		wheel.setVisibleItems(7);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	private void initWheelYear(View vv, int id, List<String> strContents) {
		WheelView wheel = getWheel(vv, id);
		wheel.setAdapter(new StrericWheelAdapter(strContents));
		wheel.setCurrentItem(0);
		wheel.setCyclic(false);
		wheel.setVisibleItems(7);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}


	private Dialog downloadDialog;
	private ProgressBar mProgressBar;
	/**
	 * The APK is written to UpdateDemo/yuetaapp.apk under /sdcard, and installApk reads the same
	 * path.
	 */
	private final String savePath = "/sdcard/UpdateDemo/";
	private final String saveFileName = savePath + "yuetaapp.apk";
	private Thread downloadApkThread = null;
	/**
	 * Checked after each chunk; the copy loop stops once it is true.
	 */
	private Boolean interceptFlag = false;
	/**
	 * Percentage written by the download thread and read by mhandler for the progress bar.
	 */
	private int progress = 0;
	/**
	 * Message codes for mhandler: one sent after each chunk read, and one when the stream ends.
	 */
	private final int DOWNLOAD_ING = 1;
	private final int DOWNLOAD_OVER = 2;

	/**
	 * Shows a progress dialog that cannot be cancelled, then starts the download thread that
	 * updates it.
	 */
	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View v = inflater.inflate(R.layout.progress, null);
		mProgressBar = (ProgressBar) v.findViewById(R.id.progress);
		builder.setView(v);
		builder.setTitle("正在下载");
		downloadDialog = builder.create();
		downloadDialog.show();
		downloadDialog.setCancelable(false);
		downloadLatestVersionApk();
	}

	/**
	 * Downloads from androidappversion's appstore URL on a new thread, so the network and file I/O
	 * stay off the main thread. All UI changes go through mhandler.
	 */
	private void downloadLatestVersionApk() {
		downloadApkRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					URL url = new URL(androidappversion.getAppstoreurl());
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(5000);
					conn.connect();
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					File file = new File(savePath);
					// mkdir creates only the last directory, so the parent directory must already
					// exist.
					if (!file.exists()) {
						file.mkdir();
					}
					File apkFile = new File(saveFileName);
					FileOutputStream fos = new FileOutputStream(apkFile);

					int count = 0;
					byte buf[] = new byte[1024];
					int readnum = 0;
					// Copy the stream, reporting progress after every read
					do {
						readnum = is.read(buf);
						count += readnum;
						// Progress is the bytes read so far divided by the content length; for
						// example, 51200 of 102400 bytes gives 50.
						progress = (int) (((float) count / length) * 100);
						mhandler.sendEmptyMessage(DOWNLOAD_ING);
						// A read of 0 or -1 ends the copy and sends DOWNLOAD_OVER, which dismisses
						// the dialog and starts installApk on the handler's thread.
						if (readnum <= 0) {
							mhandler.sendEmptyMessage(DOWNLOAD_OVER);
							break;
						}
						fos.write(buf, 0, readnum);
					} while (!interceptFlag);
					is.close();
					fos.close();
				} catch (MalformedURLException e) {
					e.printStackTrace();
					dismissDownloadDialog();
				} catch (IOException e) {
					e.printStackTrace();
					dismissDownloadDialog();
				}
			}
		};

		downloadApkThread = new Thread(downloadApkRunnable);
		downloadApkThread.start();

	}

	private void dismissDownloadDialog() {
		mhandler.post(new Runnable() {
			@Override
			public void run() {
				downloadDialog.dismiss();
			}
		});
	}

	/**
	 * Opens the system installer for the downloaded file only if the file exists and is signed
	 * like the running app. A file that fails the signature check is deleted.
	 */
	private void installApk() {
		File apkfile = new File(saveFileName);
		if (!apkfile.exists()) {
			return;
		}
		if (!isSignedLikeInstalledApp(apkfile)) {
			apkfile.delete();
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		getActivity().startActivity(i);

	}

	/**
	 * Returns true only when the archive can be parsed, has signatures, declares this app's
	 * package name, and its signature array equals the installed package's array element by
	 * element in order.
	 */
	private boolean isSignedLikeInstalledApp(File apkFile) {
		PackageManager pm = getActivity().getPackageManager();
		String packageName = getActivity().getPackageName();
		PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !packageName.equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DOWNLOAD_ING:
				mProgressBar.setProgress(progress);
				break;
			case DOWNLOAD_OVER:
				downloadDialog.dismiss();
				installApk();
				break;
			default:
				break;
			}
		}
	};
	
	// Screen diagonal in inches
	@SuppressLint("NewApi")
	private double getScreenSizeOfDevice2() {
	    Point point = new Point();
	    getActivity().getWindowManager().getDefaultDisplay().getSize(point);
	    DisplayMetrics dm = getResources().getDisplayMetrics();
	    double x = Math.pow(point.x/dm.xdpi,2);
	    double y = Math.pow(point.y/dm.ydpi,2);
	    double screenInches = Math.sqrt(x+y);
	    return screenInches;
	}

	// Advances the top banner by one page; the UI change goes through the handler
	private class ScrollTask implements Runnable {

		@Override
		public void run() {

			// Locks the pager object while stepping, and the index wraps by the TopSkill count;
			// for example, with 5 items index 4 goes to 0.
			synchronized (yt_home_image_list) {
				if (newHomeListDataPo == null) {
					return;
				}
				currentItem = (currentItem + 1)
						% newHomeListDataPo.getData().getTopSkill().size();
				// Only a message is sent. The handler moves the pager on its own thread, because
				// views must not be changed from the scheduler thread.
				handler.obtainMessage().sendToTarget();
			}
		}

	}
	/**
	 * Applies the index that ScrollTask computed, on the looper of the thread that constructed the
	 * fragment.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			yt_home_image_list.setCurrentItem(currentItem);
		}
	};
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Last selected list tab, 0 for skills and 1 for demands, which the footer link reads.
	 */
	private int isSkillOrDemand = 0;
	
	
	
	// Advances the advert pager by one page
	private class ScrollTaskadvert implements Runnable {

		@Override
		public void run() {

			// Same stepping for the advert pager, wrapping by the Advert count.
			synchronized (yt_home_advertisement) {
				if (newHomeListDataPo == null) {
					return;
				}
				advertcurrentItem = (advertcurrentItem + 1)
						% newHomeListDataPo.getData().getAdvert().size();
				handlerAdvert.obtainMessage().sendToTarget();
			}
		}

	}
	/**
	 * Moves the advert pager to the index that ScrollTaskadvert computed.
	 */
	private Handler handlerAdvert = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			yt_home_advertisement.setCurrentItem(advertcurrentItem);
		}
	};
	private boolean wheelScrolled = true;
	
}
