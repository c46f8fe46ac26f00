/*
 * Shows a paged, filterable list of skill postings for one type id and search text, fetching each
 * page from the server with a Volley POST and appending it to a shared list behind a load-more
 * ListView. Every path that changes the query (the sex and time popups, the city broadcast,
 * pull-to-refresh) requests page 1 and clears the shared list before calling initData. Load-more
 * instead bumps the page and appends. The current filter choices live in fields (sex, order,
 * province, cityid, zoneid, titlemsg), so each later request repeats them. A successful response
 * updates hallList and hallList2, which the item click and load-more then read.
 */
package com.zalvaria.cc.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.PersonalDetails.HomePreviewTableActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.SkillsHallListAdapter;
import com.zalvaria.cc.beans.City;
import com.zalvaria.cc.beans.CityList;
import com.zalvaria.cc.beans.DataList;
import com.zalvaria.cc.beans.DistrictList;
import com.zalvaria.cc.beans.demand.SkillsHall;
import com.zalvaria.cc.beans.demand.SkillsHallList;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the three filter tabs, as the pull-to-refresh listener and as
 * the list's load-more callback.
 */
public class NewHomeSkillSearchListActivity extends BaseActivity implements
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,  LoadMoreListView.OnLoadMore {
	/**
	 * Current page number, starting at 1. It follows the page last requested through initData.
	 */
	int page    =1;
	/**
	 * When true, initData neither shows nor dismisses the loading dialog. Pull-to-refresh and
	 * load-more set it, and nothing here sets it back to false.
	 */
	private boolean isloading =   false;

	private TextView skill_tx_byTime,skill_tx_byCity,skill_tx_bySex;
	private ImageView skill_img_bySex,skill_img_byCity,skill_img_byTime;
	private LinearLayout skill_bySelectTime,skill_bySelectCity,skill_bySelectSex;
	private View mListViewFooter;
	private LoadMoreListView yt_homesearch_lv_bootmList;
	/**
	 * Rows collected across all pages of the current query. Callers that start a new query clear
	 * it first, and each successful response appends to it.
	 */
	private List<SkillsHall> list = new ArrayList<SkillsHall>();
	/**
	 * hallList is the latest parsed response; hallList2 is that same response after its data list
	 * is replaced by the accumulated rows, and it backs the item click.
	 */
	private SkillsHallList hallList,hallList2;
	private SkillsHallListAdapter skillsHallListAdapter;
	/**
	 * Both come from the launching intent; typeId is sent as type_id on every request and title
	 * labels the title bar.
	 */
	private String typeId ="",title="";
	/**
	 * Sent as the order parameter; the time popup switches it between the default -1 and 3.
	 */
	private int order = -1;
	/**
	 * Empty means no sex filter is sent; the sex popup sets it to "male" or "female".
	 */
	private String sex ="";
	private PopupWindow popWindow;
	private PopupWindow PwpwCity;
	String name;
	WindowManager.LayoutParams lp;
	Window window;
	private DisplayMetrics dm;
	/**
	 * Toggle state for the filter tabs and the two buttons in each popup; the popups' dismiss
	 * listeners reset the tab flags.
	 */
	private boolean isClickCity = false, isClickTime = false, isClickSex = false,
			isClickSelectBoy = false, isClickSelectGirl = false,
			isClickTimeNew = false, isClickTimeLong = false;
	private IntentFilter filter;
	/**
	 * Guards registerReceiver and unregisterReceiver so the receiver is registered at most once
	 * and unregistered only if it was registered.
	 */
	private boolean receiverRegistered = false;
	private CityList cityList;
	private LoadingDialog dialog;
	private PopupWindow popWindowTime;
	/**
	 * ta2me_no is the empty-result view that replaces the list when a query returns no rows.
	 */
	private LinearLayout ta2me_no,top_Left_bton;
	private SwipeRefreshLayout skillHall_pull_refresh_view;
	/**
	 * Search text from the intent, sent URL-encoded as the title parameter, or as an empty value
	 * when null.
	 */
	private String titlemsg ="";
	/**
	 * Reloads the list when the city choice is broadcast back to this screen.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only broadcasts whose "data" extra equals "skillSearch" trigger a reload; others on
			// the same action are ignored.
			if(intent.getExtras().getString("data").equals("skillSearch")){
				initSearch();
			}
		}
	};
	/**
	 * Id of the filter tab whose popup is being shown, or 0 when none; the popups read it to pick
	 * their button labels.
	 */
	private int typeSelect = 0;
	/**
	 * Location filter repeated on every request; province starts from the intent, and initSearch
	 * replaces all three from the app-wide selection.
	 */
	private String province = "",cityid="",zoneid="";
	int pid = 0,cid = 0,pCurrent = 0,Dcirrent = 0;
	List<DataList> data = new ArrayList<DataList>();
	List<City> cityList1 = new ArrayList<City>();
	List<DistrictList> districtList = new ArrayList<DistrictList>();
	City city1 = new City();
	DistrictList zone = new DistrictList();
	/**
	 * Holds the launching intent until onCreate has read its extras; the item click then reuses it
	 * for the detail screen.
	 */
	private Intent intent;
	private ImageView top_iv_return;

	/**
	 * Pairs the analytics page start and resume here with the page end and pause in onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("NewHomeSkillSearchListActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NewHomeSkillSearchListActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog = new LoadingDialog(this);
		setContentView(R.layout.newhome_skill_search_list);
		intent = this.getIntent();
		typeId = intent.getStringExtra("typeId");
		title  = intent.getStringExtra("title");
		titlemsg =  intent.getStringExtra("titlemsg");
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		setTitleBar(title);
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();

		initView();
		// The first load asks for page 1 with the province handed in (the home tab's city), no sex or city filter.
		province = intent.getStringExtra("provinceSelect") == null ? "" : intent.getStringExtra("provinceSelect");
		initData(typeId, 1, false,order,sex,province,"","",titlemsg);

		//点击listview item
		yt_homesearch_lv_bootmList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The footer view sits at the position just past the last row, so a tap on it is
				// skipped: with 10 rows the footer is position 10, and 10+1 > 10.
				if(position+1 <= hallList2.getData().getList().size()){
					intent = new Intent(NewHomeSkillSearchListActivity.this,HomePreviewTableActivity.class);
					intent.putExtra("id",hallList2.getData().getList().get(position).getMember_id());
					intent.putExtra("title", hallList2.getData().getList().get(position).getTitle());
					intent.putExtra("sex", hallList2.getData().getList().get(position).getSex());
					intent.putExtra("type","skill");
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Binds the header tabs, list, footer and refresh layout, and wires every listener. It must
	 * run before initData, which uses these views.
	 */
	private void initView() {
		skill_tx_byTime  = (TextView) findViewById(R.id.skill_tx_byTime);
		skill_tx_byCity  = (TextView) findViewById(R.id.skill_tx_byCity);
		skill_tx_bySex   = (TextView) findViewById(R.id.skill_tx_bySex);
		skill_img_bySex  = (ImageView) findViewById(R.id.skill_img_bySex);
		skill_img_byCity = (ImageView) findViewById(R.id.skill_img_byCity);
		skill_img_byTime = (ImageView) findViewById(R.id.skill_img_byTime);
		skill_bySelectTime = (LinearLayout) findViewById(R.id.skill_bySelectTime);
		skill_bySelectCity = (LinearLayout) findViewById(R.id.skill_bySelectCity);
		skill_bySelectSex  = (LinearLayout) findViewById(R.id.skill_bySelectSex);
		yt_homesearch_lv_bootmList = (LoadMoreListView)  findViewById(R.id.yt_homesearch_lv_bootmList);
		top_Left_bton =(LinearLayout)  findViewById(R.id.top_Left_bton);
		top_iv_return  =(ImageView)  findViewById(R.id.top_iv_return);
		//初始化 底部加载时加载的 bootmListView
		mListViewFooter = LayoutInflater.from(NewHomeSkillSearchListActivity.this).inflate(
				R.layout.listview_footer1, null, false);

		ta2me_no = (LinearLayout) findViewById(R.id.ta2me_no);
		skillHall_pull_refresh_view = (SwipeRefreshLayout) findViewById(R.id.skillHall_pull_refresh_view);
		skillHall_pull_refresh_view.setColorSchemeResources(R.color.title_and_nack_color);

		//点击上方三个按钮
		skill_bySelectTime.setOnClickListener(this);  //按照发布时间排序
		skill_bySelectCity.setOnClickListener(this);  //按城市筛选
		skill_bySelectSex.setOnClickListener(this);   //按性别筛选

		//刷新监听
		skillHall_pull_refresh_view.setOnRefreshListener(this);
		//加载更多监听
		yt_homesearch_lv_bootmList.setLoadMoreListen(this);
	}

	/**
	 * Requests one page with the given filters; isckick true makes the response clear the
	 * accumulated rows before appending. It also records the page number that loadMore compares
	 * against.
	 */
	public void initData(String typeid, int page,final boolean isckick, int order2,String sex2,String proId,String cityId,String zone,String titlemsg2) {
		this.page = page;
		if (!isloading){
			dialog.show();
		}
		// Only the search text is URL-encoded; the other values go into the query string exactly
		// as passed.
		String url = "http://api.example/v3/member/SkillInvitationList?"+
				"type_id=" + typeid+"&pageCode=" + page + "&order=" + order2 + "&sex=" + sex2 +"&province=" + proId +"&city=" + cityId +"&zone=" + zone +"&title="+(titlemsg2==null?"":Uri.encode(titlemsg2));
		Log.e("FFFF",url);
		VolleyNet.Http_net(this);
		// 生成POST请求
		StringRequest gsonRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Gson gson = new Gson();
						// Parsed before the status check, so hallList always holds the newest
						// response, even a failed one.
						hallList = gson.fromJson(response,
								SkillsHallList.class);
							// Only pull-to-refresh passes true; the other callers clear the list
							// themselves before calling.
							if(isckick){
								if(list.size() > 0){
									list.clear();
								}
							}
						// Resets the load-more footer state on every response, whatever its
						// status.
						yt_homesearch_lv_bootmList.onLoadComplete();
						// Only status "0" appends rows and updates the views; any other status
						// leaves the list and adapter as they were.
						if (hallList.getStatus().equals("0")) {
							for (int i = 0; i < hallList.getData().getList()
									.size(); i++) {
								list.add(hallList.getData().getList().get(i));
							}
							hallList2 = hallList;
							hallList2.getData().setList(list);
							// An empty result hides the whole refresh layout and shows the empty
							// view instead.
							if(hallList2.getData().getList().size() ==0){
								skillHall_pull_refresh_view.setVisibility(View.GONE);
								ta2me_no.setVisibility(View.VISIBLE);

							}else{
								ta2me_no.setVisibility(View.GONE);
								skillHall_pull_refresh_view.setVisibility(View.VISIBLE);

								// The adapter is created only on the first non-empty result; the
								// footer is added before setAdapter, the order older ListView
								// versions require. Later results just notify it.
								if(skillsHallListAdapter == null){
									skillsHallListAdapter = new SkillsHallListAdapter(hallList2, NewHomeSkillSearchListActivity.this);
									yt_homesearch_lv_bootmList.addFooterView(mListViewFooter);
									yt_homesearch_lv_bootmList.setAdapter(skillsHallListAdapter);
								}else{
									skillsHallListAdapter.notifyDataSetChanged();
								}
							}
						}
						if(!isloading){
							if(dialog != null){
								dialog.dismiss();
							}
						}
						// Re-enables the list that onRefresh disabled while the refresh was
						// pending.
						yt_homesearch_lv_bootmList.setEnabled(true);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if(!isloading){
							dialog.dismiss();
						}
						// Aborted requests end silently; every other failure, including one with
						// no message, shows the server-error toast.
						if(error.getMessage() == null || !error.getMessage().contains("Request aborted")){
							ToastUtils.DiyToast(getApplicationContext(),"服务器异常！");
						}
					}
				});
		// Volley's timeout is in milliseconds, so this allows 500 seconds per attempt, with one
		// retry and no backoff growth.
		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		VolleyNet.mQueue.add(gsonRequest);
	}

	@Override
	public void onClick(View v) {
		// Each tab toggles between highlighted and plain; the sex and time tabs also open their
		// popup on the highlighting tap.
		switch (v.getId()) {
			case R.id.skill_bySelectSex:   //筛选性别
				if (!isClickSex) {
					// Set before showing the popup, because showPopupWindow picks its labels from
					// it.
					typeSelect = R.id.skill_bySelectSex;
					// 显示箭头和字体颜色
					skill_tx_bySex.setTextColor(Color.parseColor("#ff6450"));
					skill_img_bySex.setImageResource(R.mipmap.sel_arrow_uplon);
					showPopupWindow(skill_bySelectSex);
					isClickSex = true;
				} else {
					isClickSex = false;
					skill_tx_bySex.setTextColor(Color.parseColor("#333333"));
					skill_img_bySex.setImageResource(R.mipmap.sel_arrow_down);
				}
				break;
			case R.id.skill_bySelectCity:  //筛选城市
				// The receiver is registered on the first tap of the city filter, so the city choice
				// made elsewhere comes back through this broadcast.
				if(!receiverRegistered){
					filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
					registerReceiver(broadcastReceiver,filter);
					receiverRegistered = true;
				}
				// The city tab only flips its arrow here. The reload happens when the broadcast
				// arrives.
				if (!isClickCity) {
					// 显示箭头和字体颜色
					skill_img_byCity.setImageResource(R.mipmap.sel_arrow_uplon);
					isClickCity = true;
				} else {
					isClickCity = false;
					skill_img_byCity.setImageResource(R.mipmap.sel_arrow_down);
				}
				break;
			case R.id.skill_bySelectTime:  //筛选时间
				if (!isClickTime) {
					// Set before showing the popup so showPopupWindowTime relabels the shared
					// layout for sorting.
					typeSelect = R.id.skill_bySelectTime;
					// 显示箭头和字体颜色
					skill_tx_byTime.setTextColor(Color.parseColor("#ff6450"));
					skill_img_byTime.setImageResource(R.mipmap.sel_arrow_uplon);
					showPopupWindowTime(skill_bySelectTime);
					isClickTime = true;
				} else {
					isClickTime = false;
					skill_tx_byTime.setTextColor(Color.parseColor("#333333"));
					skill_img_byTime.setImageResource(R.mipmap.sel_arrow_down);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Restarts the query at page 1 with the city selection kept in MyApplication, and copies it
	 * into the fields so later sex, sort, refresh and load-more requests keep the same location.
	 */
	private void initSearch() {
		if(list.size() > 0){
			list.clear();
		}
		province = MyApplication.provinceSelect;
		cityid   = MyApplication.cityeSelect;
		zoneid   = MyApplication.zoneSelect;
		initData(typeId, 1, false,order,sex,MyApplication.provinceSelect,MyApplication.cityeSelect,MyApplication.zoneSelect,titlemsg);
		skill_img_byCity.setImageResource(R.mipmap.sel_arrow_down);
	}
	//返回的时候 把数据置为空
	@Override
	protected void onDestroy() {
		// Clears the app-wide sex, province and city selections so the next visit starts without
		// them, then drops the receiver if the city tab registered it.
		super.onDestroy();
		MyApplication.sexSelect = "";
		MyApplication.provinceSelect = "";
		MyApplication.cityeSelect = "";
		// 删除BroadcastReceiver
		if(receiverRegistered){
			unregisterReceiver(broadcastReceiver);
			receiverRegistered = false;
		}
	}

	/**
	 * Shows the sex popup under the tab. Each button clears the rows and requests page 1 with the
	 * chosen sex and the current sort and location.
	 */
	private void showPopupWindow(View textView) {
		getWindow().getAttributes();
		// 布局管理器是用来给指定的xml布局文件添加属性样式
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.new_home_search_list_by_type,
				null);
		//初始化PopwindowIdentity中按钮
		final TextView newHome_select_tx_bton1 = (TextView) view.findViewById(R.id.newHome_select_tx_bton1);
		final TextView newHome_select_tx_bton2 = (TextView) view.findViewById(R.id.newHome_select_tx_bton2);
		LinearLayout newHome_select_lin_bton1 = (LinearLayout) view.findViewById(R.id.newHome_select_lin_bton1);
		LinearLayout newHome_select_lin_bton2 = (LinearLayout) view.findViewById(R.id.newHome_select_lin_bton2);
		// The sex and time popups inflate the same layout; only the labels differ, chosen by
		// typeSelect.
		if(typeSelect == R.id.skill_bySelectSex){
			newHome_select_tx_bton1.setText("只看男生");
			newHome_select_tx_bton2.setText("只看女生");
		}
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (popWindow == null) {
			// The width is the full screen width in pixels.
			popWindow = new PopupWindow(view, dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		newHome_select_lin_bton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(list.size() > 0){
					list.clear();
				}
				// sex becomes "male" on every tap; the toggle flags only decide which label is
				// highlighted.
				sex = "male";
				isClickSelectGirl = false;
				if (!isClickSelectBoy) {
					newHome_select_tx_bton1.setTextColor(Color
							.parseColor("#ff6450"));
					newHome_select_tx_bton2.setTextColor(Color
							.parseColor("#c0c0c0"));
					isClickSelectBoy = true;
				} else if (isClickSelectBoy) {
					isClickSelectBoy = false;
					newHome_select_tx_bton1.setTextColor(Color
							.parseColor("#c0c0c0"));
					newHome_select_tx_bton2.setTextColor(Color
							.parseColor("#ff6450"));
				}
				initData(typeId, 1, false,order,sex,province,cityid, zoneid,titlemsg);

			}
		});
		newHome_select_lin_bton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(list.size() > 0){
					list.clear();
				}
				sex = "female";
				isClickSelectBoy = false;
				if (!isClickSelectGirl) {
					isClickSelectGirl = true;
					newHome_select_tx_bton1.setTextColor(Color
							.parseColor("#c0c0c0"));
					newHome_select_tx_bton2.setTextColor(Color
							.parseColor("#ff6450"));
				} else if (isClickSelectGirl) {
					isClickSelectGirl = false;
					newHome_select_tx_bton1.setTextColor(Color
							.parseColor("#ff6450"));
					newHome_select_tx_bton2.setTextColor(Color
							.parseColor("#c0c0c0"));
				}

				initData(typeId, 1, false,order,sex,province, cityid,zoneid,titlemsg);

			}
		});
		// Focusable, outside-touchable and given a background so that a tap outside dismisses it
		// and fires the dismiss listener.
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		// 在指定view的下方显示
		popWindow.showAsDropDown(textView);
		// Dismissing returns the sex tab to its plain colors and clears isClickSex and typeSelect,
		// so the next tap on the tab opens the popup again.
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				isClickSex = false;
				skill_tx_bySex.setTextColor(Color.parseColor("#333333"));
				skill_img_bySex.setImageResource(R.mipmap.sel_arrow_down);
				typeSelect = 0;
				popWindow.dismiss();
			}
		});
	}

	/**
	 * Same pattern as showPopupWindow, but the two buttons set the sort order instead of the sex
	 * filter.
	 */
	private void showPopupWindowTime(View textView) {
		getWindow().getAttributes();
		// 布局管理器是用来给指定的xml布局文件添加属性样式
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.new_home_search_list_by_type,
				null);
		//初始化PopwindowIdentity中按钮
		final TextView NewHome_select_tx_bton1 = (TextView) view.findViewById(R.id.newHome_select_tx_bton1);
		final TextView NewHome_select_tx_bton2 = (TextView) view.findViewById(R.id.newHome_select_tx_bton2);
		LinearLayout NewHome_select_lin_bton1 = (LinearLayout) view.findViewById(R.id.newHome_select_lin_bton1);
		LinearLayout NewHome_select_lin_bton2 = (LinearLayout) view.findViewById(R.id.newHome_select_lin_bton2);
		if(typeSelect  == R.id.skill_bySelectTime){
			NewHome_select_tx_bton1.setText("最新发布");
			NewHome_select_tx_bton2.setText("最远发布");
		}
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (popWindowTime == null) {
			popWindowTime = new PopupWindow(view, dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		NewHome_select_lin_bton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				if(list.size() > 0){
					list.clear();
				}
				// The first button restores the default order -1, the value the first load used.
				order = -1;
				isClickTimeLong = false;
				if (!isClickTimeNew) {
					NewHome_select_tx_bton1.setTextColor(Color
							.parseColor("#ff6450"));
					NewHome_select_tx_bton2.setTextColor(Color
							.parseColor("#c0c0c0"));
					isClickTimeNew = true;
				} else if (isClickTimeNew) {
					isClickTimeNew = false;
					NewHome_select_tx_bton1.setTextColor(Color
							.parseColor("#c0c0c0"));
					NewHome_select_tx_bton2.setTextColor(Color
							.parseColor("#ff6450"));
				}
				initData(typeId, 1, false,order,sex,province, cityid,zoneid,titlemsg);
			}
		});
		NewHome_select_lin_bton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(list.size() > 0){
					list.clear();
				}
				// The second button sends order 3; as with sex, the toggle flags only change which
				// label is highlighted.
				order = 3;
				isClickTimeNew = false;
				if (!isClickTimeLong) {
					isClickTimeLong = true;
					NewHome_select_tx_bton1.setTextColor(Color
							.parseColor("#c0c0c0"));
					NewHome_select_tx_bton2.setTextColor(Color
							.parseColor("#ff6450"));
				} else if (isClickTimeLong) {
					isClickTimeLong = false;
					NewHome_select_tx_bton1.setTextColor(Color
							.parseColor("#ff6450"));
					NewHome_select_tx_bton2.setTextColor(Color
							.parseColor("#c0c0c0"));
				}
				initData(typeId, 1, false,order,sex,province, cityid,zoneid,titlemsg);
			}
		});
		popWindowTime.setFocusable(true);
		popWindowTime.setOutsideTouchable(true);
		popWindowTime.setBackgroundDrawable(new BitmapDrawable());
		// 在指定view的下方显示
		popWindowTime.showAsDropDown(textView);
		// Resets the time tab the same way the sex popup's dismiss listener resets the sex tab.
		popWindowTime.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				isClickTime = false;
				skill_tx_byTime.setTextColor(Color.parseColor("#333333"));
				skill_img_byTime.setImageResource(R.mipmap.sel_arrow_down);
				typeSelect = 0;
				popWindowTime.dismiss();
			}
	
		});
	}

	/**
	 * Disables taps on the list, then after one second reloads page 1 with the current filters and
	 * clears the rows through the isckick flag.
	 */
	@Override
	public void onRefresh() {
		yt_homesearch_lv_bootmList.setEnabled(false);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				page = 1;
				if(list.size() > 0){
					list.clear();
				}
				isloading = true;
				 initData(typeId, 1, true,order,sex,province, cityid,zoneid,titlemsg);
				 // The spinner stops as soon as the request is queued, not when its response
				 // arrives.
				 skillHall_pull_refresh_view.setRefreshing(false);
			}
		}, 1000);
	}

	/**
	 * Called by the list at its bottom; it either asks for the next page or marks the list as
	 * fully loaded.
	 */
	@Override
	public void loadMore() {
		isloading = true;
		// pmax is the page count from the latest response: with pmax "3" and page 3 it shows the
		// no-more-data toast and stops; with page 2 it requests page 3.
		if(Integer.parseInt(hallList.getData().getPmax()) == page){
			ToastUtils.DiyToast(getApplicationContext(), "没有更多数据了");
			yt_homesearch_lv_bootmList.onLoadAll();
		}else{
			page ++;
			initData(typeId, page,false,order,sex,province, cityid,zoneid,titlemsg);
		}
	}
}
