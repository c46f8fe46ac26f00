/*
 * Shows a paged list of demand entries fetched from a server, filtered by sex, by a search text
 * from the launching intent, and by province, city and zone. initData builds the query URL and
 * posts it through Volley. Each response appends its page to demandList, which is shared with the
 * adapter, and switches between the list and an empty-state layout. Pull-to-refresh and the sex
 * popup reload page 1, and load-more requests the next page until pageMax. A broadcast registered
 * on the first tap of the region tab reloads with the region held in MyApplication, and tapping a
 * row opens HomePreviewTableActivity.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zalvaria.cc.adapter.NewHomeDemandListAdapter;
import com.zalvaria.cc.beans.CityList;
import com.zalvaria.cc.beans.demand.DemandHall;
import com.zalvaria.cc.beans.demand.DemandHallpo;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class NewHomeDemandSearchListActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore{
	private PopupWindow popWindow;
	private PopupWindow PwpwCity;
	private SwipeRefreshLayout skillHall_pull_refresh_view;
	private LoadMoreListView yt_homesearch_lv_bootmList;
	private DisplayMetrics dm;
	/**
	 * Last requested page, starting at 1; loadMore raises it, refresh and the sex options reset
	 * it, and a failed request above page 1 steps it back.
	 */
	int page = 1;
	/**
	 * While false, initData shows and dismisses the progress dialog; loadMore and the delayed
	 * refresh set it to true.
	 */
	private boolean isloading = false;
	private NewHomeDemandListAdapter demandHallListAdapter;
	private LinearLayout ta2me_no;
	private View mListViewFooter;
	/**
	 * Most recent parsed response; loadMore reads its pageMax, so a first successful response must
	 * have arrived before a load-more.
	 */
	private DemandHallpo demandHallpo;
	/**
	 * Rows accumulated across every loaded page; each response appends its page here and then puts
	 * this same list back into the response data.
	 */
	private List<DemandHall> demandList = new ArrayList<DemandHall>();
	/**
	 * Same object as demandHallpo after each response; the adapter gets it on first success and
	 * the item-click handler reads rows from it.
	 */
	private DemandHallpo demandHallpo2;
	private TextView skill_tx_byCity,skill_tx_bySex;
	private ImageView skill_img_byCity,skill_img_bySex;
	private LinearLayout skill_bySelectCity, skill_bySelectSex;
	private String typeId = "";
	private String title = "";
	private Intent intent;
	private IntentFilter filter;
	/**
	 * Keeps the receiver registered at most once and lets onDestroy unregister it only when it was
	 * registered.
	 */
	private boolean receiverRegistered = false;
	private int order = -1;
	private String sex = "";
	// 判断弹窗是否正常显示
	private boolean isClickCity = false;
	private boolean isClickTime = false;
	private boolean isClickSex = false;
	private boolean isClickSelectBoy = false;
	private boolean isClickSelectGirl = false;
	private boolean isClickTimeNew = false;
	private boolean isClickTimeLong = false;
	private String titlemsg = "";
	private int typeSelect = 0;
	private  PopupWindow popWindowTime;
	/**
	 * Region filters sent with every request; empty at start and copied from MyApplication when
	 * the region broadcast arrives.
	 */
	private String province = "", cityid="",zoneid="";
    private CityList cityList;
    int pid=0,cid=0;
    int pCurrent=0;
    int Dcirrent=0;
    String name;
    WindowManager.LayoutParams lp;
    Window window;
	/**
	 * Reports page start and resume to Umeng analytics; onPause sends the matching page end and
	 * pause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("NewHomeSkillSearchListActivity");  //统计页面
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NewHomeSkillSearchListActivity"); // 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_home_demand_list);
		intent = getIntent();
		typeId = intent.getStringExtra("typeId");
		title = intent.getStringExtra("title");
		// The search text may be null if the extra is absent; initData turns null into an empty
		// string.
		titlemsg = intent.getStringExtra("titlemsg");

		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		setTitleBar(title);

		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();
		initView();
		// First load: page 1, no sex or region filter, appending to the empty list.
		initData(sex,1,"",  province,  cityid, zoneid, false);
		yt_homesearch_lv_bootmList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// Skips rows past the data, such as the footer: with 10 items the footer
						// sits at position 10, and 11 > 10, so nothing opens.
						if ((position + 1) <= demandHallpo2.getData().getDemandList()
								.size()) {
							intent = new Intent(NewHomeDemandSearchListActivity.this,
									HomePreviewTableActivity.class);
							intent.putExtra(
									"id",
									demandHallpo2.getData().getDemandList()
											.get(position).getMember_id());
							intent.putExtra(
									"title",
									demandHallpo2.getData().getDemandList()
											.get(position).getTitle());
							intent.putExtra("type", "demand");
							startActivity(intent);
						}
					}
				});

	}

	private void initView() {
		skill_tx_byCity = (TextView) findViewById(R.id.skill_tx_byCity);
		skill_tx_bySex = (TextView) findViewById(R.id.skill_tx_bySex);
		skill_img_bySex = (ImageView) findViewById(R.id.skill_img_bySex);
		skill_img_byCity = (ImageView) findViewById(R.id.skill_img_byCity);
		skill_bySelectCity = (LinearLayout) findViewById(R.id.skill_bySelectCity);
		skill_bySelectSex = (LinearLayout) findViewById(R.id.skill_bySelectSex);

		yt_homesearch_lv_bootmList = (LoadMoreListView) findViewById(R.id.yt_homesearch_lv_bootmList);
		// Footer row, attached once when the adapter is first created in initData.
		mListViewFooter = LayoutInflater.from(this).inflate(
				R.layout.listview_footer1, null, false);
		ta2me_no = (LinearLayout) findViewById(R.id.ta2me_no);
		skillHall_pull_refresh_view = (SwipeRefreshLayout) findViewById(R.id.skillHall_pull_refresh_view);
		skillHall_pull_refresh_view.setColorSchemeResources(R.color.title_and_nack_color);
		skill_bySelectCity.setOnClickListener(this);
		skill_bySelectSex.setOnClickListener(this);
		skillHall_pull_refresh_view.setOnRefreshListener(this);
		yt_homesearch_lv_bootmList.setLoadMoreListen(this);
	}

	/**
	 * 加载需求列表: type 为性别(male, female), retrieval 为检索内容, 并按页码、省份、城市、区筛选。
	 */
	public void initData(String sex, int pageCode, String complete,
						 String province, String cityid, String zone, final boolean isckick) {
		if (!isloading) {
			ShowProressDialog();
		}
		if (titlemsg == null) {
			titlemsg = "";
		}
		// Only the search text is percent-encoded; sex, province, city and zone go in as they are,
		// so an empty sex gives "type=". The values travel in the URL although the method is POST.
		String url = "http://app.demo-service.example/v3/member/demandlist?type="
				+ sex + "&retrieval="
				+ Uri.encode(titlemsg)
				+ "&pageCode=" + pageCode
				+ "&province="+province
				+"&city="+cityid
				+"&zone="+zone;
		VolleyNet.Http_net(this);
		StringRequest gsonRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				Gson gson=new Gson();
				demandHallpo= gson.fromJson(s, DemandHallpo.class);
				yt_homesearch_lv_bootmList.onLoadComplete();
				// A refresh passes isckick true so old rows are dropped before the new page is
				// appended; other callers clear demandList themselves first.
				if (isckick && demandList.size() > 0) {
					demandList.clear();
				}
				for (int i = 0; i < demandHallpo.getData()
						.getDemandList().size(); i++) {
					demandList.add(demandHallpo.getData()
							.getDemandList().get(i));
				}

				// After these two lines demandHallpo's data holds demandList itself, so the size
				// test below counts every loaded row, not just this page.
				demandHallpo2 = demandHallpo;
				demandHallpo2.getData().setDemandList(demandList);

				if (demandHallpo.getData().getDemandList().size() == 0) {
					skillHall_pull_refresh_view.setVisibility(View.GONE);
					ta2me_no.setVisibility(View.VISIBLE);

				} else {
					skillHall_pull_refresh_view.setVisibility(View.VISIBLE);
					ta2me_no.setVisibility(View.GONE);
					// Adapter and footer are set up on the first non-empty response; later ones
					// only notify, since the object first handed to the adapter also holds
					// demandList.
					if (demandHallListAdapter == null) {
						demandHallListAdapter = new NewHomeDemandListAdapter(demandHallpo2,
								NewHomeDemandSearchListActivity.this);
						yt_homesearch_lv_bootmList.addFooterView(mListViewFooter);
						yt_homesearch_lv_bootmList.setAdapter(demandHallListAdapter);
					} else {
						demandHallListAdapter.notifyDataSetChanged();
					}
				}
				// Turns the list back on after onRefresh disabled it; only this success handler
				// does so.
				yt_homesearch_lv_bootmList.setEnabled(true);
				if (!isloading) {
					DissMissProressDialog();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				if (!isloading) {
					DissMissProressDialog();
				}
				// A failed page can be asked for again by the next load-more.
				yt_homesearch_lv_bootmList.onLoadComplete();
				if (page > 1) {
					page--;
				}
				// Aborted requests stay silent; any other error, including one with no message,
				// shows a server error toast.
				if (volleyError.getMessage() == null || !volleyError.getMessage().contains("Request aborted")) {
					ToastUtils.DiyToast(NewHomeDemandSearchListActivity.this,"服务器异常！");
				}
			}
		});
		// Volley policy: 500000 ms timeout, one retry, backoff multiplier 1.0.
		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0F));
		VolleyNet.mQueue.add(gsonRequest);
	}
	/**
	 * Called from the broadcast: copies the region chosen elsewhere from MyApplication into the
	 * fields, so later refreshes, load-more and sex changes keep it, then clears the list and
	 * loads page 1 with the current sex.
	 */
	private void initSearchData() {
		if (demandList.size() > 0) {
			demandList.clear();
		}
		province = MyApplication.provinceSelect;
		cityid = MyApplication.cityeSelect;
		zoneid = MyApplication.zoneSelect;
		initData(sex, 1, "", MyApplication.provinceSelect, MyApplication.cityeSelect, MyApplication.zoneSelect,false);
		skill_img_byCity.setImageResource(R.mipmap.sel_arrow_down);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.skill_bySelectSex: // 点击选择 性别
			// First tap highlights the tab and opens the popup; a tap while isClickSex is still
			// true only resets the tab style. Dismissing the popup also clears isClickSex.
			if (!isClickSex) {
				typeSelect = R.id.skill_bySelectSex;
				skill_tx_bySex.setTextColor(Color.parseColor("#ff6450"));
				skill_img_bySex.setImageResource(R.mipmap.sel_arrow_uplon);
				showPopupWindow(skill_bySelectSex);
				isClickSex = true;
			} else if (isClickSex) {
				isClickSex = false;
				skill_tx_bySex.setTextColor(Color.parseColor("#333333"));
				skill_img_bySex.setImageResource(R.mipmap.sel_arrow_down);
			}

			break;
		case R.id.skill_bySelectCity: // 点击选择 区域
			// This flips the arrow icon and, on the first tap, registers the receiver through which
			// the region chosen elsewhere comes back. No popup or request is made here.
			if(!receiverRegistered){
				filter = new IntentFilter("com.zalvaria.cc.broadcast.action");
				registerReceiver(broadcastReceiver,filter);
				receiverRegistered = true;
			}
			if (!isClickCity) {
				skill_img_byCity
						.setImageResource(R.mipmap.sel_arrow_uplon);

				isClickCity = true;
			} else if (isClickCity) {
				isClickCity = false;
				skill_img_byCity
						.setImageResource(R.mipmap.sel_arrow_down);
			}

			break;
		}
	}
	/**
	 * Inflates the two-option list, labels it for male and female when opened from the sex tab,
	 * and shows it as a dropdown under view.
	 */
	private void showPopupWindow(View view) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View ccc = mLayoutInflater.inflate(R.layout.new_home_search_list_by_type, null);

		final TextView newHome_select_tx_bton1 = (TextView) ccc.findViewById(R.id.newHome_select_tx_bton1);
		final TextView newHome_select_tx_bton2 = (TextView) ccc.findViewById(R.id.newHome_select_tx_bton2);
		final LinearLayout newHome_select_lin_bton1 = (LinearLayout) ccc.findViewById(R.id.newHome_select_lin_bton1);
		final LinearLayout newHome_select_lin_bton2 = (LinearLayout) ccc.findViewById(R.id.newHome_select_lin_bton2);

		if(typeSelect==R.id.skill_bySelectSex){
			newHome_select_tx_bton1.setText("只看男生");
			newHome_select_tx_bton2.setText("只看女生");
		}

		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Built only on the first call, at full screen width, and reused afterwards.
		if(popWindow==null){
			popWindow = new PopupWindow(ccc, dm.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
		}

		newHome_select_lin_bton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Cleared first because initData is called with isckick false and would otherwise
				// append to the old rows.
				if (demandList.size() > 0) {
					demandList.clear();
				}

					// sex is set to male on every tap; the toggle flag only swaps which label is
					// highlighted.
					sex = "male";
					isClickSelectGirl = false;
					if (!isClickSelectBoy) {
						newHome_select_tx_bton1.setTextColor(Color.parseColor("#ff6450"));
						newHome_select_tx_bton2.setTextColor(Color.parseColor("#c0c0c0"));
						isClickSelectBoy = true;
					} else if (isClickSelectBoy) {
						isClickSelectBoy = false;
						newHome_select_tx_bton1.setTextColor(Color.parseColor("#c0c0c0"));
						newHome_select_tx_bton2.setTextColor(Color.parseColor("#ff6450"));

					}
				page = 1;
				initData(sex,1, "",  province,  cityid, zoneid, false);
			}
		});
		newHome_select_lin_bton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (demandList.size() > 0) {
					demandList.clear();
				}
				// Mirrors the male option: sex becomes female on every tap and the flag only
				// changes highlighting.
				sex = "female";
				isClickSelectBoy = false;
				if (!isClickSelectGirl) {
					isClickSelectGirl = true;
					newHome_select_tx_bton1.setTextColor(Color.parseColor("#c0c0c0"));
					newHome_select_tx_bton2.setTextColor(Color.parseColor("#ff6450"));

				} else if (isClickSelectGirl) {
					isClickSelectGirl = false;
					newHome_select_tx_bton1.setTextColor(Color.parseColor("#ff6450"));
					newHome_select_tx_bton2.setTextColor(Color.parseColor("#c0c0c0"));
				}
				page = 1;
				initData(sex,1, "",  province,  cityid, zoneid, false);
			}
		});

		// Focusable, outside-touchable and with a background, the popup closes on a tap elsewhere,
		// which runs the dismiss listener below.
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.showAsDropDown(view);

		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Returns the sex tab to its idle look and clears typeSelect, so the next tab tap
				// opens the popup again.
				isClickSex = false;
				skill_tx_bySex.setTextColor(Color.parseColor("#333333"));
				skill_img_bySex.setImageResource(R.mipmap.sel_arrow_down);
				typeSelect = 0;
				popWindow.dismiss();
			}
		});
	}

	@Override
	public void onRefresh() {
		// The list stays disabled through the 1000 ms delay and until a successful response
		// re-enables it.
		yt_homesearch_lv_bootmList.setEnabled(false);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 1;
				if (demandList.size() > 0) {
					demandList.clear();
				}
				isloading = true;
				initData(sex,1, "",  province,  cityid, zoneid, true);
				// The spinner stops as soon as the request is queued, not when it answers.
				skillHall_pull_refresh_view.setRefreshing(false);
			}
		}, 1000);

	}
	@Override
	public void loadMore() {
		isloading = true;
		// pageMax arrives as a string and parseInt throws if it is not a number. Example: pageMax
		// "3" with page 3 shows the no-more toast and marks the list fully loaded; with page 2,
		// page becomes 3 and that page is requested and appended.
		if ((Integer.parseInt(demandHallpo.getData().getPageMax()) == page)) {
			Toast.makeText(getApplicationContext(), "没有更多数据了", 0)
					.show();
			yt_homesearch_lv_bootmList.onLoadAll();
		} else {
			page++;
			initData(sex,page, "",  province,  cityid, zoneid, false);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the sex, province and city selections held in MyApplication.
		MyApplication.sexSelect = "";
		MyApplication.provinceSelect = "";
		MyApplication.cityeSelect = "";

		// Unregistering a receiver that was never registered throws IllegalArgumentException,
		// hence the flag.
		if (receiverRegistered) {
			unregisterReceiver(broadcastReceiver);
			receiverRegistered = false;
		}
	}
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a broadcast whose "data" extra equals "demandSearch" reloads; an intent without
			// extras or without that key makes this lookup throw NullPointerException.
			if (intent.getExtras().getString("data").equals("demandSearch")) {
				initSearchData();
			}
		}
	};
}
