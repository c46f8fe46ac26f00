/*
 * Shows a recommended list and a horizontal top strip, loading both when the view is created and
 * on pull-to-refresh. Each load then chains further requests: search-part labels into root, then
 * the lottery draw (which may end in a two-step prize dialog), then the province/city list from
 * cache or network. The right header button is re-enabled by the lottery callbacks, which run
 * after root is set, so the search popup never reads root before it is loaded. The search popup
 * and its picker popups are each built once and reused. Their VIP-gated controls fill plain string
 * fields that the search button sends as Intent extras to SearchGirlsActivity, and closing the
 * popup clears them.
 */
package com.zalvaria.cc.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.demand.RankingActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.home.SearchGirlsActivity;
import com.zalvaria.cc.home.VIP_PrivilegesActivity;
import com.zalvaria.cc.adapter.HomeStarListAdapter;
import com.zalvaria.cc.adapter.RecommendListBigListAdapter;
import com.zalvaria.cc.adapter.RecommendListListAdapter;
import com.zalvaria.cc.adapter.addActivityImageListAdapter;
import com.zalvaria.cc.beans.City;
import com.zalvaria.cc.beans.CityList;
import com.zalvaria.cc.beans.DataList;
import com.zalvaria.cc.beans.Lotterydraw;
import com.zalvaria.cc.beans.Root;
import com.zalvaria.cc.beans.reg.RecommendList;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.NetSattusUtils;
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

public class RecommendFragment extends Fragment implements OnClickListener,OnWheelChangedListener{

	/**
	 * Header buttons: the left one opens the ranking screen and the right one toggles the search
	 * popup. Both start disabled in onCreateView. Both come back in the lottery request's
	 * callbacks, while failures earlier in the chain re-enable only the left one.
	 */
	private LinearLayout top_Left_bton;//排行
	private LinearLayout top_right_bton;//搜索
	private TextView top_tv_left;
	private TextView top_tv_right;
	private ImageView top_iv_return;
	private ImageView top_iv_right;
	private TextView toptitle_name;
	Intent intent;
	private ListView recomm_grv_list;
    private Button recomm_bt_Recharge;
    private ImageView recomm_top_lv_rec;//更多首页主播
    private ImageView recomm_top_banner;//VIP广告条
    private GridView recomm_top_hs_grList;//顶部推荐列表
    private RelativeLayout rl_login;
    private SwipeRefreshLayout recommed_swipe_layout;//上下拉刷新控件
    
    /**
     * True while the search popup counts as closed. The right header button flips it, and the
     * popup's dismiss listener sets it back to true whichever way the popup was closed.
     */
    private boolean isClick = true;
    /**
     * Step of the prize dialog's button, shared by every dialog showDialog creates. False means
     * the next press reveals the prize; true means the next press closes the dialog and resets it
     * to false, so the next dialog starts at the reveal step.
     */
    private boolean isC = false;
   
    /**
     * Province list parsed from the cached JSON, with a nationwide entry inserted at index 0. It
     * stays null until initProvcinceData parses it, and showPopupWindowCity returns without
     * showing anything while it is null.
     */
    private CityList cityList;//省市的实体
    List<DataList>  lspo = new ArrayList<DataList>();
    /**
     * Id of the province confirmed in the city picker ("0" for the nationwide entry). It is sent
     * as the "province" extra and cleared to empty when the search popup closes.
     */
    private String province="";//城市省的id
    private String cityid="";//城市市的id
    List<City> lsct = new ArrayList<City>();
    
    int pid= 0;//省的id
    /**
     * Single "不限" city (id "0") that is inserted at the head of the nationwide list and of each
     * province list updateCities visits. The same object sits in several lists, so changing it
     * changes every one of them.
     */
    City   city1 = new City();//全国信息
    
    private PopupWindow popWindow;//搜索
    private PopupWindow PwpwConstellation;//星座
    private PopupWindow PwpwMeasurements;//三围
    private PopupWindow PwpwCity;//城市
    private PopupWindow PwpwWeight;//体重
    private PopupWindow PwpwIncome;//年收入
    private PopupWindow Pwpwbust;//筛选年龄
	private PopupWindow popUpWin;//筛选身高
    private PopupWindow PwpwBirthday;//生日
    
    /**
     * Filter values picked in the search popup: part label, private-photo flag ("y"/"n"), height
     * range, zodiac sign and age range. An empty string means the filter was never touched, and
     * the search button sends them exactly as stored.
     */
    private String strPosition = "";//部位
	private String isPrivate = "";//私密照片
	private String grilHeight ="";//身高
	private String grilonstellation = "";//星座
	private String nickName = "";//昵称
	private String girlAge = "";//年龄

	/**
	 * Search-part labels loaded by initSearData. showPopupWindow copies thirteen of them into the
	 * part buttons when it first builds the popup, so root must be non-null by then.
	 */
	private Root root;

	private RecommendListListAdapter adapter;
	private RecommendListBigListAdapter bigListAdapter;
	private HomeStarListAdapter homeStarListAdapter;
	private addActivityImageListAdapter activityImageListAdapter;
    private View mListViewFooter;
    int topHigth;
  
    /**
     * 圆盘抽奖的实体
     */
    private Lotterydraw lotterydraw;
    /**
     * 屏幕信息为
     */
    private DisplayMetrics dm;
    /**
     * Loading indicator for the recommend-list request. It is created in onCreateView before
     * initData first shows it, and it is dismissed by both callbacks and in onStop.
     */
    LoadingDialog dialog;
    /**
     * Screen density, refreshed on every successful list load and used to turn the top strip's
     * column width from dp into pixels.
     */
    private float density;
    /**
     * Set by pull-to-refresh so the list request's callbacks stop the refresh spinner. Nothing
     * sets it back to false, so every later load also calls setRefreshing(false).
     */
    private boolean isloading = false;
    private boolean wheelScrolled = true;
   
	@SuppressLint("HandlerLeak")
	private Handler handlerl1 = new Handler() {
		public void handleMessage(Message msg) {
			String error;
			switch (msg.what) {
			case 0:
				 error = msg.getData().getString("error");
				new UserDefinedDialog(getActivity(), error, null, null).show();
				break;
			case 1:
				initSearData();
				cityList = (CityList)msg.getData().getSerializable("obj");
			   for (int i = 0; i < cityList.getData().size(); i++) {
					lspo.add(cityList.getData().get(i));
				}
			   break;
			default:
			break;
			}

		};
	}; 
	
	@SuppressLint("HandlerLeak")
	private Handler handlerl2 = new Handler() {
		public void handleMessage(Message msg) {
			top_right_bton.setEnabled(true);
			top_Left_bton.setEnabled(true);
			switch (msg.what) {
			case 1:
				initLoData();
				root = new Root();
				root = (Root)msg.getData().getSerializable("obj");
				break;

			case 2:
				showDialog();
				break;

			default:
				break;
			}

		};
	}; 
    
	@Override 
	public void onResume() {
		super.onResume();
	    // Paired with the onPause call below so the analytics agent can measure time spent on this
	    // screen.
	    MobclickAgent.onResume(getActivity());// 统计时长
	}


	@Override
	public void onPause() {
		super.onPause();
	    MobclickAgent.onPause(getActivity());
	}
	@Override
	public void onStop() {
		// Hides the loading indicator when the screen is covered but not closing; while the
		// activity is finishing the dismiss is skipped.
		if (!getActivity().isFinishing()) 
		dialog.dismiss();
		super.onStop();
	}

 /**
  * 获取服务器省市列表
  * */
	private void initProvcinceDatanu() {
		// Downloads the province/city list and caches the raw reply under Json/cityList_Json. A
		// non-empty reply then goes back through initProvcinceData, which parses it from the
		// cache. Errors are ignored, so cityList stays null and the city picker stays unavailable.
		String url = "http://api.sample.example/v1/member/citylist.html?pid=1";
		VolleyNet.Http_net(getActivity());
		StringRequest stringRequest = new StringRequest(url, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				SharedPreferences sp =  getActivity().getSharedPreferences("Json", getActivity().MODE_PRIVATE); 
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("cityList_Json", response);
				// commit writes synchronously, so the initProvcinceData call that follows already
				// reads the new value. An empty reply is stored as "", which makes the next
				// initProvcinceData call download again.
				editor.commit(); 
				if (!response.equals("")) initProvcinceData();
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});
		// Volley policy: a 500000 ms (500 s) initial timeout, one retry, and a backoff multiplier
		// of 1.0, so the retry gets the same 500 s timeout.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		VolleyNet.mQueue.add(stringRequest);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recommend, null);
		// Created before initView and initData because initData shows it as soon as the request
		// starts.
		dialog = new LoadingDialog(getActivity());
		initView(view);
		// Both header buttons wait for the request chain started by initData. Without this, the
		// search popup could be opened before root arrives and fail while filling the part labels.
		top_right_bton.setEnabled(false);
		top_Left_bton.setEnabled(false);
		initData(); 
		/**
		 * 点击事件
		 */
		//排行
		top_Left_bton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), RankingActivity.class);
				startActivity(intent);
			}
		}); 
		/**
		 * 列表监听事件
		 */
		recomm_grv_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Tapping a row only toasts its zero-based position, for example "3" for the
				// fourth row.
				ToastUtils.DiyToast(getActivity(), position+"");
			}
		});

		//搜索
		top_right_bton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first press opens the popup and switches the header to its close label. The
				// next press restores the labels, and the popup's dismiss listener restores them
				// again when it closes.
				if (isClick) {
					isClick = false;
					top_tv_right.setText("关闭");
					toptitle_name.setText("");
					showPopupWindow(top_right_bton); 
				}else if (!isClick) 
				{
					isClick = true;
					top_tv_right.setText("搜索");
					toptitle_name.setText("约TA");
				}
			}
		});

		/**
		 * 监听下拉刷新
		 */
		recommed_swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Reloads after a one-second delay. Setting isloading first makes initData's
				// callbacks stop the refresh spinner. The new Handler is created on the main
				// thread, so the Runnable runs there too.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						isloading = true;
						initData();
					}
				}, 1000);

			}
		}); 
		
				return view;
	}

	/**
	 * Binds the header, list, top strip, banner, recharge button and swipe layout from
	 * fragment_recommend. It sets the header labels, routes the banner, recharge and more-stars
	 * clicks to onClick, and gives the title view focus. It must run before initData, whose
	 * callbacks use these views.
	 */
	private void initView(View view) { 
		
		//更多主播
		recomm_top_lv_rec = (ImageView) view.findViewById(R.id.recomm_top_lv_rec);
		rl_login = (RelativeLayout) view.findViewById(R.id.rl_login);
        //推荐列表
		recomm_grv_list = (ListView) view.findViewById(R.id.recomm_grv_list);
		//充值Button
		recomm_bt_Recharge = (Button) view.findViewById(R.id.recomm_bt_Recharge);
        //排行对象
		top_Left_bton = (LinearLayout) view.findViewById(R.id.top_Left_bton);
		//搜索对象
		top_right_bton = (LinearLayout) view.findViewById(R.id.top_right_bton);
		top_iv_return = (ImageView) view.findViewById(R.id.top_iv_return);
		top_iv_right = (ImageView) view.findViewById(R.id.top_iv_right);
		top_tv_left = (TextView) view.findViewById(R.id.top_tv_left);
		toptitle_name = (TextView) view.findViewById(R.id.toptitle_name1);
		//顶部广告条
		recomm_top_banner = (ImageView) view.findViewById(R.id.recomm_top_banner);
		//顶部列表
		recomm_top_hs_grList = (GridView) view.findViewById(R.id.recomm_top_hs_grList);
		
		recommed_swipe_layout = (SwipeRefreshLayout)view.findViewById(R.id.recommed_swipe_layout);
		
		toptitle_name.setText("约TA");
		top_tv_right = (TextView) view.findViewById(R.id.top_tv_right);
		top_tv_left.setText("排行");
		top_tv_right.setText("搜索");
		top_Left_bton.setBackgroundResource(R.drawable.yt_reg_btn_shape_boder);
		top_right_bton.setBackgroundResource(R.drawable.yt_reg_btn_shape_boder);


		recomm_bt_Recharge.setOnClickListener(this);
		recomm_top_banner.setOnClickListener(this);
		recomm_top_lv_rec.setOnClickListener(this);
		toptitle_name.setFocusable(true);
		toptitle_name.setFocusableInTouchMode(true);
		toptitle_name.requestFocus();

		//设置下拉刷新进度条所显示的颜色
		recommed_swipe_layout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		
		
	}

	/**
	 * 此处获取初始化数据
	 */
	private void initData() {
		// With no network only a toast appears; no request is sent and the loading indicator is
		// not shown.
		if (!NetSattusUtils.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "网络开小差了", 5000).show();
		}else {
			dialog.show();
			String url = "http://api.sample.example/v1/member/regrecommedlist.html";
			VolleyNet.Http_net(getActivity());
			StringRequest stringRequest = new StringRequest(url, new Listener<String>() {

				@Override
				public void onResponse(String response) {
					Gson gson = new Gson();
					dialog.dismiss();
					if (isloading) {
						recommed_swipe_layout.setRefreshing(false); 
					}
					// Returns if the fragment has been detached, after the loading indicator and
					// refresh spinner have already been cleared.
					if (getActivity() == null) return;
					// Starts the follow-up chain initSearData → initLoData → lottery and city
					// data. Every successful load starts it again, so each refresh repeats those
					// requests.
					initSearData();
					RecommendList recommendList = gson.fromJson(response, RecommendList.class);
					// Adapter is chosen by physical diagonal: above 6.0 inches (for example a
					// 7-inch tablet) uses the big-list adapter, anything up to 6.0 uses the normal
					// one.
					double width = getScreenSizeOfDevice2();
					if (width > 6.0) {
						bigListAdapter = new RecommendListBigListAdapter(recommendList,getActivity(),recomm_grv_list);
						recomm_grv_list.setAdapter(bigListAdapter);

					}else {
						adapter = new RecommendListListAdapter(recommendList, getActivity(), recomm_grv_list);
						recomm_grv_list.setAdapter(adapter);
					}
					// Sets the list's height to the total of its measured rows, so the list takes
					// its full content height inside the page.
					setListViewHeightBasedOnChildren(recomm_grv_list);

					/**
					 * 设置本页顶部的数据加载
					 * 
					 */
					//屏幕属性的得到
					DisplayMetrics outMetrics = new DisplayMetrics();
					getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
					density = outMetrics.density; 

					//顶部列表的宽度
					ViewGroup.LayoutParams params = recomm_top_hs_grList.getLayoutParams(); 
					// Each top-strip column is 80 dp. At density 2.0 that is 160 px, and with 5
					// home stars the strip is 160 × (5 + 1) = 960 px wide; the spacing term is 0.
					// NO_STRETCH keeps columns at exactly that width.
					int columnWidth = (int) (80 * density);
					int horizontalSpacing = (int) (0 * density);
					params.width = columnWidth*(recommendList.getHomeStar().size()+1)+horizontalSpacing*(recommendList.getHomeStar().size());
					recomm_top_hs_grList.setStretchMode(GridView.NO_STRETCH);
					recomm_top_hs_grList.setHorizontalSpacing(horizontalSpacing);
					recomm_top_hs_grList.setColumnWidth(columnWidth);
					recomm_top_hs_grList.setLayoutParams(params);

					homeStarListAdapter = new HomeStarListAdapter(recommendList, getActivity()); 
					recomm_top_hs_grList.setAdapter(homeStarListAdapter);
				}
			}, new ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
				// On failure the list is left as it was, but the chain still runs through
				// initSearData while the fragment is attached. Only the left header button is
				// re-enabled here.
				dialog.dismiss();
				top_Left_bton.setEnabled(true);
				if (getActivity() != null) initSearData();
				if (isloading) {
					recommed_swipe_layout.setRefreshing(false); 
				}

				}
			});
			// Same 500 s, one-retry policy as the other requests.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
			VolleyNet.mQueue.add(stringRequest);
		}

	}
	/**
	 * 得到圆盘数据
	 * */
	private void initLoData() {

		// Fetches the lottery-draw data as the last request of the chain. Either outcome
		// re-enables both header buttons. A response also makes sure the province list is loaded,
		// from cache or network.
		String url = "http://api.sample.example/v1/member/lotterydraw.html";
		VolleyNet.Http_net(getActivity());
		StringRequest stringRequest = new StringRequest(url, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				top_right_bton.setEnabled(true);
				top_Left_bton.setEnabled(true);
				// initProvcinceData returns at once when cityList is already set, so repeated
				// refreshes parse the city list a single time.
				initProvcinceData(); //将省市的json数据保存在Json/cityList_Json
				Gson gson = new Gson();
				// The reply is parsed only when it contains both randType and randScore. Any other
				// reply leaves lotterydraw unchanged and shows no dialog.
				if (response.contains("randType") && response.contains("randScore")) {
					lotterydraw = gson.fromJson(response, Lotterydraw.class);
					/**
					 * 判断是否抽过奖
					 */
					showDialog();
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				top_right_bton.setEnabled(true);
				top_Left_bton.setEnabled(true);
				}
		});
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		VolleyNet.mQueue.add(stringRequest);
	}

	@Override
	public void onClick(View view) {
		// Handles the three views registered in initView. The more-stars image opens
		// HomeStarActivity, while the banner and the recharge button both open
		// VIP_PrivilegesActivity. The chosen Intent is kept in the shared intent field.
		switch (view.getId()) {
		case R.id.recomm_top_lv_rec:

			intent = new Intent(getActivity(),HomeStarActivity.class);
			startActivity(intent);

			break;
		case R.id.recomm_top_banner:

			intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
			startActivity(intent);

			break;
		case R.id.recomm_bt_Recharge:
			intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
			startActivity(intent);

	        break;
		default:
			break;
		}

	}

	/**
	 * 动态设置ListView的高度
	 * @param gridView
	 */
	public static void setListViewHeightBasedOnChildren(ListView gridView) {
		// Measures every row with measure(0, 0), which is UNSPECIFIED on both axes, and sets the
		// height to 10 px plus all rows plus the dividers. For example, three 100 px rows with 2
		// px dividers give 10 + 300 + 2 × 2 = 314. With an empty adapter the divider term is −1 ×
		// divider, so the height is 10 minus one divider.
		if(gridView == null) return;
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 10;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// A null convertView makes the adapter build a fresh row view for each measurement.
			View listItem = listAdapter.getView(i, null, gridView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight(); 
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight+ (gridView.getDividerHeight() * (listAdapter.getCount()-1));
		gridView.setLayoutParams(params); 
	}  

	/**
	 * Parses cityList from the cached JSON, or starts the download when the cache is empty; the
	 * download's callback calls back into this method. After parsing it inserts a "全国" province
	 * (id "0") at index 0 and gives that province the shared "不限" city at the head of its list.
	 */
	private void initProvcinceData() {
		if (cityList != null) return; // read once: the city wheels keep the lists they were built from
		SharedPreferences sp =  getActivity().getSharedPreferences("Json", getActivity().MODE_PRIVATE);
		String stringJson = sp.getString("cityList_Json", "");
		if (stringJson.equals("")) {
			initProvcinceDatanu();
		}else {
			Gson gson = new Gson();
			cityList = gson.fromJson(stringJson, CityList.class);
			
			DataList dataList1 = new DataList();
			dataList1.setProId("0");
			dataList1.setProName("全国");
			
			city1.setCityId("0");
			city1.setCityName("不限");
			
			// Index 0 of the province wheel therefore means the nationwide entry, and confirming
			// it with "不限" sends province "0".
			cityList.getData().add(0,dataList1);
			cityList.getData().get(0).getCityList().add(0,city1);
		}
	}


	/**
	 * Loads the search-part labels into root and, on success, moves on to initLoData. On failure
	 * it toasts and re-enables only the left header button, so the search button stays disabled
	 * until a later load gets through.
	 */
	private void initSearData() {

		String url = "http://api.sample.example/v1/member/odataList.html?datatype=partInSearch";
		VolleyNet.Http_net(getActivity());
		StringRequest stringRequest = new StringRequest(url, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Gson gson = new Gson();
				// root is replaced on every successful reply. The search popup keeps the labels it
				// copied when it was first built.
				root = gson.fromJson(response, Root.class);
				initLoData();
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				top_Left_bton.setEnabled(true);
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "网络开小差了", Toast.LENGTH_SHORT).show();
				}
			}
		});
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		VolleyNet.mQueue.add(stringRequest);
	}

	/**
	 * 
	 *  //搜索PopupWindow
	 */
	int width,height;
	Window window;
	WindowManager.LayoutParams lp;
	
	CheckBox pop_search_ckb_isPrivePhoto;//是否私密照片
	EditText pop_search_et_nickName;//昵称搜索
	/**
	 * Thirteen part choices. Their click handlers keep at most one checked and copy its label into
	 * strPosition.
	 */
	RadioButton pop_search_rel_1,pop_search_rel_2,pop_search_rel_3,pop_search_rel_4,pop_search_rel_5,
	pop_search_rel_6,pop_search_rel_7,pop_search_rel_8,pop_search_rel_9,pop_search_rel_10,pop_search_rel_11,pop_search_rel_12,pop_search_rel_13;

	TextView pop_search_tx_age;//年龄
	TextView pop_search_tx_Constellation;//星座
	TextView pop_search_tx_height;//身高
	TextView pop_search_tx_City;//所在地

	/**
	 * Builds the search popup once, since popWindow stays non-null afterwards, and shows it below
	 * the header on every call. Each filter control checks MyApplication.loginReturn's isvip value
	 * and acts only when it equals "1". For other users it shows a prompt whose second listener
	 * opens VIP_PrivilegesActivity.
	 */
	private void showPopupWindow(View parent) {
		// lp is the activity window's attribute object. The listeners below change its alpha and
		// reapply it with setAttributes to undo any dimming.
		final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		if (popWindow == null) {
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 引入窗口配置文件  
			View view = inflater.inflate(R.layout.popwindow_search_girl, null);

			Button pop_search_bt_search = (Button) view
					.findViewById(R.id.pop_search_bt_search);// 选择部位: 搜索
			 
			RelativeLayout pop_search_rel_age = (RelativeLayout) view
					.findViewById(R.id.pop_search_rel_age);// 搜索年龄

			RelativeLayout pop_search_rel_Constellation = (RelativeLayout) view
					.findViewById(R.id.pop_search_rel_Constellation);// 搜索星座
			RelativeLayout pop_search_rel_nickName = (RelativeLayout) view
					.findViewById(R.id.pop_search_rel_nickName);// 昵称
			RelativeLayout pop_search_rel_height = (RelativeLayout) view
					.findViewById(R.id.pop_search_rel_height);// 搜索身高

			RelativeLayout pop_search_rel_city = (RelativeLayout) view
					.findViewById(R.id.pop_search_rel_city);// 搜索城市
			
			pop_search_rel_1 = (RadioButton) view.findViewById(R.id.pop_search_rel_1);
			pop_search_rel_2 = (RadioButton) view.findViewById(R.id.pop_search_rel_2);
			pop_search_rel_3 = (RadioButton) view.findViewById(R.id.pop_search_rel_3);
			pop_search_rel_4 = (RadioButton) view.findViewById(R.id.pop_search_rel_4);
			pop_search_rel_5 = (RadioButton) view.findViewById(R.id.pop_search_rel_5);
			pop_search_rel_6 = (RadioButton) view.findViewById(R.id.pop_search_rel_6);
			pop_search_rel_7 = (RadioButton) view.findViewById(R.id.pop_search_rel_7);
			pop_search_rel_8 = (RadioButton) view.findViewById(R.id.pop_search_rel_8);
			pop_search_rel_9 = (RadioButton) view.findViewById(R.id.pop_search_rel_9);
			pop_search_rel_10 = (RadioButton) view.findViewById(R.id.pop_search_rel_10);
			pop_search_rel_11 = (RadioButton) view.findViewById(R.id.pop_search_rel_11);
			pop_search_rel_12 = (RadioButton) view.findViewById(R.id.pop_search_rel_12);
			pop_search_rel_13 = (RadioButton) view.findViewById(R.id.pop_search_rel_13);
		
			pop_search_ckb_isPrivePhoto =(CheckBox) view.findViewById(R.id.pop_search_ckb_isPrivePhoto);
			pop_search_et_nickName = (EditText) view.findViewById(R.id.pop_search_et_nickName);

			pop_search_tx_age =(TextView) view.findViewById(R.id.pop_search_tx_age);
			pop_search_tx_Constellation = (TextView) view
					.findViewById(R.id.pop_search_tx_Constellation);
			pop_search_tx_height = (TextView) view
					.findViewById(R.id.pop_search_tx_height);
			
			pop_search_tx_City =(TextView) view.findViewById(R.id.pop_search_tx_City);
			
			
			DisplayMetrics metric = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
			width = metric.widthPixels; 
			height = metric.heightPixels;


			// A freshly inflated box is empty, so the cursor is placed at position 0.
			String nickName_Search = pop_search_et_nickName.getText().toString();//昵称搜索
			if (nickName_Search != null) {
				pop_search_et_nickName.setSelection(pop_search_et_nickName.getText().toString().length());
			}


			// Reads root, which is safe here because the search button only becomes clickable
			// after initSearData has filled it.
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

			// The popup spans the full screen width and wraps its content height.
			popWindow = new PopupWindow(view, width,
					LayoutParams.WRAP_CONTENT);

			/**
			 * 搜索点击事件
			 */
			pop_search_bt_search.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				// Extras carry the stored field values, so an untouched filter arrives as an empty
				// string. The height is "0" when either height wheel was "不限". The nickname is
				// read from the box at press time rather than from nickName.
				if (MyApplication.loginReturn.getIsvip().equals("1")) {
					intent = new Intent(getActivity(),SearchGirlsActivity.class);
					intent.putExtra("province", province);
					intent.putExtra("height", grilHeight);
					intent.putExtra("Constellation", grilonstellation);
					intent.putExtra("nickName", pop_search_et_nickName.getText().toString());
					intent.putExtra("age", girlAge);
					intent.putExtra("isPrivate", isPrivate);
					intent.putExtra("position",strPosition); 
					startActivity(intent);
					popWindow.dismiss();

					lp.alpha = 1.0f;
					getActivity().getWindow().setAttributes(lp);
				}else {
					// The first listener does nothing; the second opens the VIP page. The same
					// prompt is repeated for every gated control below.
					new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员", new View.OnClickListener() {
						@Override
						public void onClick(View v) {

						} 
					}, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
							startActivity(intent);
						}
					}).show();
				}
				}
			});
                 
			/**
			 * 昵称搜索点击事件
			 */
			pop_search_rel_nickName.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
						// Only stores the text in nickName; the search button reads the box
						// itself.
						nickName = pop_search_et_nickName.getText().toString();
					}else {

						new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							} 
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
								startActivity(intent);
							}
						}).show();
					}

				}
			});
			
			/**
			 * 是否私密照片的点击事件
			 */
			pop_search_ckb_isPrivePhoto.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// For VIP users the box maps to isPrivate "y" or "n". For everyone else it is
					// forced back off before the prompt, so isPrivate is left unset.
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
					if (isChecked) {
						isPrivate = "y";
					}else {
						isPrivate = "n";
					}
					}else {
						pop_search_ckb_isPrivePhoto.setChecked(false);
						new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							} 
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
								startActivity(intent);
							}
						}).show();
					}
				}
			});
			/**
			 * 星座
			 */
			pop_search_rel_Constellation.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
						showPopupWindowConstellation(pop_search_tx_Constellation);
					}else {
						new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							} 
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
								startActivity(intent);
							}
						}).show();
					}
				}
			});
			/**
			 * 身高
			 */
			pop_search_rel_height.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
						showPopupWindowheight(pop_search_tx_height);
					}else {

						new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							} 
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
								startActivity(intent);
							}
						}).show();
					}

				}
			});
			/**
			 * 城市
			 */
			pop_search_rel_city.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
						showPopupWindowCity(pop_search_tx_City);
					}else {
						new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							} 
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
								startActivity(intent);
							}
						}).show();
					}
				}
			});

			/**
			 * 年龄
			 */
			pop_search_rel_age.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
						showPopupWindowAge(pop_search_tx_age);
					}else {
						new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							} 
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
								startActivity(intent);
							}
						}).show();
					}
				}
			});

			/**
			 *部位的选择事件
			 */
			pop_search_rel_1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each part handler unchecks the other twelve buttons itself, keeping a single
					// choice, and copies its own label into strPosition. A non-VIP click unchecks
					// the clicked button instead and shows the prompt.
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
						if (pop_search_rel_1.isChecked()) {
							strPosition =  pop_search_rel_1.getText().toString();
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
					}else {
						pop_search_rel_1.setChecked(false);
						new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							} 
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
								startActivity(intent);
							}
						}).show();
					}
				}
			});
			pop_search_rel_2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
					// Same single-choice rule, for the second part button.
					if (pop_search_rel_2.isChecked()) {
						strPosition =  pop_search_rel_2.getText().toString();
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
					}else {
						pop_search_rel_2.setChecked(false);
						new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							} 
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
								startActivity(intent);
							}
						}).show();
					}
				}
			});
			pop_search_rel_3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {

					// Same rule, for the third part button.
					if (pop_search_rel_3.isChecked()) {
						strPosition =  pop_search_rel_3.getText().toString();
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
					}else {
						pop_search_rel_3.setChecked(false);
						new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							} 
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
								startActivity(intent);
							}
						}).show();
					}
				}
			});
			pop_search_rel_4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {

					
					// Same rule, for the fourth part button.
					if (pop_search_rel_4.isChecked()) {
						strPosition =  pop_search_rel_4.getText().toString();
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
					}else {
						pop_search_rel_4.setChecked(false);
						new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							} 
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
								startActivity(intent);
							}
						}).show();
					}
				}
			});
			pop_search_rel_5.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
					
					// Same rule, for the fifth part button.
					if (pop_search_rel_5.isChecked()) {
						strPosition =  pop_search_rel_5.getText().toString();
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
					}else {
						pop_search_rel_5.setChecked(false);
						new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							} 
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
								startActivity(intent);
							}
						}).show();
					}
				}
			});
			pop_search_rel_6.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
						

					// Same rule, for the sixth part button.
					if (pop_search_rel_6.isChecked()) {
						strPosition =  pop_search_rel_6.getText().toString();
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
					}else {
						pop_search_rel_6.setChecked(false);
						new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							} 
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
								startActivity(intent);
							}
						}).show();
					}
				}
			});
			pop_search_rel_7.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (MyApplication.loginReturn.getIsvip().equals("1")) {
					// Same rule, for the seventh part button.
					if (pop_search_rel_7.isChecked()) {
						strPosition =  pop_search_rel_7.getText().toString();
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
					}else {
						pop_search_rel_7.setChecked(false);
						new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							} 
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
								startActivity(intent);
							}
						}).show();
					}
				}
			});
			pop_search_rel_8.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
					// Same rule, for the eighth part button.
					if (pop_search_rel_8.isChecked()) {
						strPosition =  pop_search_rel_8.getText().toString();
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
					}else {
						pop_search_rel_8.setChecked(false);
						new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							} 
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
								startActivity(intent);
							}
						}).show();
					}
				}
			});
			pop_search_rel_9.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
					
					// Same rule, for the ninth part button.
					if (pop_search_rel_9.isChecked()) {
						strPosition =  pop_search_rel_9.getText().toString();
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
					}else {
						pop_search_rel_9.setChecked(false);
						new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							} 
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
								startActivity(intent);
							}
						}).show();
					}
				}
			});
			pop_search_rel_10.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
					// Same rule, for the tenth part button.
					if (pop_search_rel_10.isChecked()) {
						strPosition =  pop_search_rel_10.getText().toString();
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
					}else {
						pop_search_rel_10.setChecked(false);
						new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							} 
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
								startActivity(intent);
							}
						}).show();
					}
				}
			});
			pop_search_rel_11.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
					// Same rule, for the eleventh part button.
					if (pop_search_rel_11.isChecked()) {
						strPosition =  pop_search_rel_11.getText().toString();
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
					}else {
						pop_search_rel_11.setChecked(false);
						new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							} 
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
								startActivity(intent);
							}
						}).show();
					}
				}
			});
			pop_search_rel_12.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
					// Same rule, for the twelfth part button.
					if (pop_search_rel_12.isChecked()) {
						strPosition =  pop_search_rel_12.getText().toString();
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
					}else {
						pop_search_rel_12.setChecked(false);
						new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							} 
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
								startActivity(intent);
							}
						}).show();
					}
				}
			});
			pop_search_rel_13.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (MyApplication.loginReturn.getIsvip().equals("1")) {
					// Same rule, for the thirteenth part button.
					if (pop_search_rel_13.isChecked()) {
						strPosition =  pop_search_rel_13.getText().toString();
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
					}else {
						pop_search_rel_13.setChecked(false);
						new UserDefinedDialog(getActivity(), "该搜索需要成为VIP会员", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							} 
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								intent = new Intent(getActivity(),VIP_PrivilegesActivity.class);
								startActivity(intent);
							}
						}).show();
					}
				}
			});
		}
		popWindow.setFocusable(true);// 使PopupWindow获取焦点，PopupWindow弹出后Back键优先作用于PopupWindow
		popWindow.setOutsideTouchable(false);// 使其他组件不可点击
		// A background drawable is needed for the popup to react to back presses and outside
		// touches. An empty BitmapDrawable draws nothing.
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		// 参照哪个控件进行显示
		popWindow.showAsDropDown(parent, 0, 20); 

		//界面透明度属性
		lp.alpha = 1.0f;
		// The search popup leaves the screen at full opacity, unlike the picker popups, which dim
		// it to 0.5.
		getActivity().getWindow().setAttributes(lp);

		// A new dismiss listener is set on each show, replacing the previous one.
		popWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				//界面属性改变功能
				lp.alpha = 1.0f;
				getActivity().getWindow().setAttributes(lp);

				isClick = true;
				top_tv_right.setText("搜索");
				toptitle_name.setText("约TA");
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


				// These fields are cleared after the widgets for a reason. Unchecking the
				// private-photo box fires its listener, which can write "n", so clearing the
				// fields last leaves every filter empty.
				province = "";
				grilHeight = "";
				grilonstellation = "";
				girlAge = "";
				isPrivate = "";
				strPosition = "";
			}
		});

	}

	/**
	 *   星座PopupWindow
	 */
	private void showPopupWindowConstellation(final TextView textView) {
		// Builds the zodiac picker once: a single wheel whose index 0 is "不限". Each call shows it
		// at the bottom and dims the screen to 0.5 until it closes. OK stores the chosen label in
		// both the row's text and grilonstellation, so picking "不限" sends "不限" as the sign.
		final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		if (PwpwConstellation == null) {
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 引入窗口配置文件
			final View view = inflater.inflate(R.layout.popwindow_constellation, null);
			Button buttonCanl = (Button) view
					.findViewById(R.id.Constellation_buttonCanl);// 取消
			Button button_ok = (Button) view
					.findViewById(R.id.Constellation_button_ok);// 确定 
			dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// 创建PopupWindow对象

			PwpwConstellation = new PopupWindow(view, dm.widthPixels,
					LayoutParams.WRAP_CONTENT);
			// Thirteen entries: "不限" at index 0, then twelve signs.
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
				public void onClick(View v) {
					PwpwConstellation.dismiss();
					lp.alpha = 1.0f;
					getActivity().getWindow().setAttributes(lp);

				}
			});

			button_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					PwpwConstellation.dismiss();
					lp.alpha = 1.0f;
					getActivity().getWindow().setAttributes(lp);
					// Takes the wheel's current index, then its label; for example index 2 gives
					// "水瓶座".
					int costNo = getWheelValueId(view, R.id.Constellation_wv);
					String costNoellation = getWheelValue(view, R.id.Constellation_wv, costNo);
					textView.setText(costNoellation);
					grilonstellation = textView.getText().toString();
				}
			});
		}

		// 注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
		PwpwConstellation.setFocusable(true);// 使PopupWindow获取焦点，PopupWindow弹出后Back键优先作用于PopupWindow
		PwpwConstellation.setOutsideTouchable(false);// 使其他组件不可点击
		PwpwConstellation.setBackgroundDrawable(new BitmapDrawable());
		// Anchored to the swipe layout, at the bottom and centred horizontally.
		PwpwConstellation.showAtLocation(recommed_swipe_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		//界面透明度属性
		lp.alpha = 0.5f;
		getActivity().getWindow().setAttributes(lp);

		PwpwConstellation.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				PwpwConstellation.dismiss();
				lp.alpha = 1.0f;
				getActivity().getWindow().setAttributes(lp);
			}
		});      
	}

	/**
	 *   身高PopupWindow
	 */
	private void showPopupWindowheight(final TextView textView) {
		// Builds the height picker once, with two wheels each holding "不限" followed by 150cm to
		// 200cm. On OK, either "不限" sets grilHeight to "0" and the label to "不限". Otherwise the
		// label becomes, for example, "160cm-175cm", and stripping the Latin letters from
		// "160cm_175cm" sets grilHeight to "160_175".
		final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		if (popUpWin == null) {
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 引入窗口配置文件
			final View view = inflater.inflate(R.layout.popwindow_heightselect, null);
			Button heightselect_buttonCanl = (Button) view
					.findViewById(R.id.heightselect_buttonCanl);// 取消
			Button heightselect_button_ok = (Button) view
					.findViewById(R.id.heightselect_button_ok);// 确定 
			dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// 创建PopupWindow对象
			popUpWin = new PopupWindow(view, dm.widthPixels,
					LayoutParams.WRAP_CONTENT);
			List<String> lsHeight1 = new ArrayList<String>();
			lsHeight1.add("不限");
			// Runs from 150 up to 200 inclusive: 51 heights after the "不限" entry.
			for (int i = 150; i < 201; i++) {
				lsHeight1.add(i+"cm");
			}
			List<String> lsHeight2 = new ArrayList<String>();
			lsHeight2.add("不限");
			for (int i = 150; i < 201; i++) {
				lsHeight2.add(i+"cm");
			}
			initWheelYear(view, R.id.heightselect_one_wv, lsHeight1);
			initWheelMon(view, R.id.heightselect_two_wv, lsHeight2);

			heightselect_buttonCanl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popUpWin.dismiss();
					lp.alpha = 1.0f;
					getActivity().getWindow().setAttributes(lp);

				}
			}); 

			heightselect_button_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popUpWin.dismiss();
					lp.alpha = 1.0f;
					getActivity().getWindow().setAttributes(lp);
					int oneNo = getWheelValueId(view, R.id.heightselect_one_wv);
					String one = getWheelValue(view, R.id.heightselect_one_wv, oneNo);
					int twoNo = getWheelValueId(view, R.id.heightselect_two_wv);
					String two = getWheelValue(view, R.id.heightselect_two_wv, twoNo);
					if (one.contains("不限")||two.contains("不限")) {
						grilHeight = "0";
						textView.setText("不限");
					}else {
						textView.setText(one+"-"+two);
						String text = one+"_"+two;
						grilHeight = text.replaceAll("[a-zA-Z]", "");	
					}
				}
			});
		}

		// 注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
		popUpWin.setFocusable(true);// 使PopupWindow获取焦点，PopupWindow弹出后Back键优先作用于PopupWindow
		// Unlike the zodiac picker, an outside touch closes this one.
		popUpWin.setOutsideTouchable(true);
		popUpWin.setBackgroundDrawable(new BitmapDrawable());
		popUpWin.showAtLocation(recommed_swipe_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		//界面透明度属性
		lp.alpha = 0.5f;
		getActivity().getWindow().setAttributes(lp);

		popUpWin.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				popUpWin.dismiss();
				lp.alpha = 1.0f;
				getActivity().getWindow().setAttributes(lp);
			}
		});       
	}
	/**
	 *   地区PopupWindow
	 */
	private WheelView mViewProvince;//省对象
	private WheelView mViewCity;//市对象
	/**
	 * Builds the province/city picker once from cityList and shows it at the bottom with the
	 * screen dimmed. Moving the province wheel reaches onChanged, which rebuilds the city wheel.
	 * OK reads pCurrent and cid to set province and the row's label.
	 */
	private void showPopupWindowCity(final TextView textView) {
		if (cityList == null) return; // the city list has not arrived
		final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		if (PwpwCity == null) {
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 引入窗口配置文件
			final View view = inflater.inflate(R.layout.popwindow_city_list, null);
			Button buttonCanl = (Button) view
					.findViewById(R.id.buttonCanl);// 取消
			Button button_ok = (Button) view
					.findViewById(R.id.button_ok);// 确定 
			
			mViewProvince = (WheelView) view.findViewById(R.id.id_province);//省
			mViewCity = (WheelView) view.findViewById(R.id.id_city);//市
			
			
			dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// 创建PopupWindow对象

			PwpwCity = new PopupWindow(view, dm.widthPixels,
					LayoutParams.WRAP_CONTENT);
			// setUpData runs before setUpListener, so the first city wheel is filled without going
			// through onChanged.
			setUpData();
			setUpListener();

			buttonCanl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PwpwCity.dismiss();
					lp.alpha = 1.0f;
					getActivity().getWindow().setAttributes(lp);

				}
			});

			button_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					PwpwCity.dismiss();
					// OK only changes lp's alpha; the dismiss listener reapplies lp after dismiss
					// and so restores the brightness.
					lp.alpha = 1.0f;
					
					// pCurrent and cid are indexes into cityList. For example, index 0 with city 0
					// gives province "0" and the label "全国不限".
					province = cityList.getData().get(pCurrent).getProId();
					cityid = cityList.getData().get(pCurrent).getCityList().get(cid).getCityId();
					
					textView.setText(cityList.getData().get(pCurrent).getProName()+cityList.getData().get(pCurrent).getCityList().get(cid).getCityName());
				}
			});
		}

		PwpwCity.setFocusable(true);// 使PopupWindow获取焦点，PopupWindow弹出后Back键优先作用于PopupWindow
		PwpwCity.setOutsideTouchable(true);
		PwpwCity.setBackgroundDrawable(new BitmapDrawable());
		PwpwCity.showAtLocation(recommed_swipe_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		//界面透明度属性
		lp.alpha = 0.5f;
		getActivity().getWindow().setAttributes(lp);

		PwpwCity.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				PwpwCity.dismiss();
				lp.alpha = 1.0f;
				getActivity().getWindow().setAttributes(lp);
			}
		});      
	}
	/**
	 * 设置城市的滚动数据
	 */
	private void setUpData() {
		// The province wheel shows seven rows, the same as the city wheel it drives.
		mViewProvince.setAdapter(new CityWheelAdapter(cityList)); 
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		updateCities();
	}   
	  /**
	   * 给省和市添加滚动监听事件
	   */  
	private void setUpListener() { 
		mViewProvince.addChangingListener(this); 
		mViewCity.addChangingListener(this);
	}
	int cid;
	int pCurrent;
	/**
	 * 渲染省对应的市改变数据
	 */
	private void updateCities() {  
		// Rebuilds the city wheel for the province at the province wheel's current index. It then
		// makes sure that province's list starts with the shared "不限" city and selects index 0.
		pCurrent = mViewProvince.getCurrentItem();
		List<City> lsct = new ArrayList<City>();
		lsct = cityList.getData().get(pCurrent).getCityList();
		mViewCity.setAdapter(new CitySelectWheelAdapter(cityList.getData().get(pCurrent).getCityList()));
		/**
		 * 判断是否是不限,能否再添加新的value
		 */
		if (!cityList.getData().get(pCurrent).getCityList().get(0).getCityName().equals("不限")) {
			cityList.getData().get(pCurrent).getCityList().add(0,city1);
		}
		mViewCity.setCurrentItem(0);
	}
    /**
     * 渲染省和市的数据
     */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The province wheel rebuilds the city list, and the city wheel's moves are recorded in
		// cid for the OK button.
		if (wheel == mViewProvince) {
			updateCities();
		}
		if (wheel == mViewCity) {
			cid = mViewCity.getCurrentItem();
		}
	}

	/**
	 *   选择年龄PopupWindow
	 */
	private void showPopupWindowAge(final TextView textView) {
		// Builds the age picker once, with two wheels each holding "不限" followed by 18 to 50. On
		// OK, either "不限" sets girlAge to "0_100" and the label to the first wheel's value, so 25
		// with "不限" shows "25". Two numbers such as 20 and 30 show "20-30" and send "20_30".
		final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		if (Pwpwbust == null) {
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 引入窗口配置文件
			final View view = inflater.inflate(R.layout.popwindow_bust, null);
			Button buttonCanl = (Button) view
					.findViewById(R.id.bust_buttonCanl);// 取消
			Button button_ok = (Button) view
					.findViewById(R.id.bust_button_ok);// 确定 
			dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// 创建PopupWindow对象
			Pwpwbust = new PopupWindow(view, dm.widthPixels,
					LayoutParams.WRAP_CONTENT);

			List<String> lsone = new ArrayList<String>();
			lsone.add("不限");
			// Runs from 18 up to 50 inclusive: 33 ages after the "不限" entry.
			for (int j = 18; j < 51; j++) {
				lsone.add(j+"");
			}

			List<String> lstwo = new ArrayList<String>();
			lstwo.add("不限");
			for (int j = 18; j < 51; j++) {
				lstwo.add(j+"");
			}


			initWheelYear(view, R.id.bust_one_wv, lsone);
			initWheelMon(view, R.id.bust_two_wv, lstwo);

			buttonCanl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Pwpwbust.dismiss();
					lp.alpha = 1.0f;
					getActivity().getWindow().setAttributes(lp);

				}
			});
			button_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Pwpwbust.dismiss();
					lp.alpha = 1.0f;
					getActivity().getWindow().setAttributes(lp);
					int oneNo = getWheelValueId(view, R.id.bust_one_wv);
					String one = getWheelValue(view, R.id.bust_one_wv, oneNo);
					int twoNo = getWheelValueId(view, R.id.bust_two_wv);
					String two = getWheelValue(view, R.id.bust_two_wv, twoNo);

					if (one.contains("不限")||two.contains("不限")) {
						textView.setText(one);
						girlAge = "0_100";//年龄
					}else {
						textView.setText(one+"-"+two);
						girlAge = ""+one+"_"+two+"";
					}
				}
			});

		}


		// 注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
		Pwpwbust.setFocusable(true);// 使PopupWindow获取焦点，PopupWindow弹出后Back键优先作用于PopupWindow
		Pwpwbust.setOutsideTouchable(true);
		Pwpwbust.setBackgroundDrawable(new BitmapDrawable());
		Pwpwbust.showAtLocation(recommed_swipe_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		//界面透明度属性
		lp.alpha = 0.5f;
		getActivity().getWindow().setAttributes(lp);

		Pwpwbust.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				Pwpwbust.dismiss();
				lp.alpha = 1.0f;
				getActivity().getWindow().setAttributes(lp);
			}
		});      
	}

	/**
	 * 
	 * 获取WheelView控件
	 */

	private WheelView getWheel(View v, int id) {
		return (WheelView) v.findViewById(id);
	}
	// 初始化WheelView控件
	private void initWheel(View vv, int id, List<String> strContents) {

		// The three wheel set-up helpers do the same thing. Each gives the wheel a string adapter,
		// starts it at index 0, turns off wrap-around, shows seven rows and uses an
		// anticipate-overshoot animation.
		WheelView wheel = getWheel(vv, id);
		wheel.setAdapter(new StrericWheelAdapter(strContents));// 设置显示内容
		wheel.setCurrentItem(0);// 初始化时显示的数据
		wheel.setCyclic(false);// 是否可循环滑动
		wheel.setVisibleItems(7);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	// 初始化WheelView控件
	private void initWheelMon(View vv, int id, List<String> strContents) {
		// Same set-up as initWheel; used for the second wheel of the height and age pickers.
		WheelView wheel = getWheel(vv, id);
		wheel.setAdapter(new StrericWheelAdapter(strContents));// 设置显示内容
		wheel.setCurrentItem(0);// 初始化时显示的数据
		wheel.setCyclic(false);// 是否可循环滑动
		wheel.setVisibleItems(7);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}
	// 初始化WheelView控件
	private void initWheelYear(View vv, int id, List<String> strContents) {

		// Same set-up again; used for the first wheel of the height and age pickers.
		WheelView wheel = getWheel(vv, id);
		wheel.setAdapter(new StrericWheelAdapter(strContents));// 设置显示内容
		wheel.setCurrentItem(0);// 初始化时显示的数据
		wheel.setCyclic(false);// 是否可循环滑动
		wheel.setVisibleItems(7);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}
	/**
	 * 获得WheelView控件指定下标的值
	 * @param v 当前内容
	 * @param id
	 * @param index
	 * @return
	 */
	private String getWheelValue(View v, int id, int index) {
		// Asks the wheel for the label at the given index. Callers pass the wheel's current index.
		return getWheel(v, id).getCurrentItemValue(index);
	}

	// 获得WheelView控件下的位置
	private int getWheelValueId(View vv, int id) {
		// Zero-based index of the row the wheel currently rests on.
		return getWheel(vv, id).getCurrentItem();
	}

	//圆盘抽奖弹框
	private void showDialog() {
		// Creates a new prize dialog on each call. Its button first shows randScore followed by
		// randType from lotterydraw and relabels itself; the second press closes it. An outside
		// touch does not close it.
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.popwindow_lotterydraw_dialog,
				(ViewGroup) null);// 这里自定义对话框布局文件
		final Dialog dialog = new Dialog(getActivity(),
				R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		/**
		 * 赋值操作
		 */
		CircularImage image = (CircularImage) view.findViewById(R.id.lotterydraw_iv_img);
		final Button lotterydraw_bt_ok = (Button) view.findViewById(R.id.lotterydraw_bt_ok);
		final TextView lotterydraw_tx_msg = (TextView) view.findViewById(R.id.lotterydraw_tx_msg);


		lotterydraw_bt_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isC) {
					lotterydraw_tx_msg.setText("恭喜您抽到"+lotterydraw.getScore().getRandScore()+lotterydraw.getScore().getRandType());
					lotterydraw_bt_ok.setText("确定");
					isC = true;
				
				}else if (isC) 
				{
					isC = false;
					dialog.dismiss();
				}
				
			} 
		});
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Overwrites the shared width field with the current screen width.
		width = metric.widthPixels;
		// 调整dialog背景大小
		wl.x = 0;
		// Shifts the dialog 100 px up from its default position and makes it 85% of the screen
		// width; for example, 1080 px gives 918 px.
		wl.y = -100;
		wl.width = (int) (width * 0.85);
		wl.height = LayoutParams.WRAP_CONTENT;

		// 设置顯示位置
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围不解散
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	/**
	 * 获取屏幕的尺寸（英寸）
	 * @return
	 */
	private double getScreenSizeOfDevice2() {
	    // Returns the physical diagonal in inches from the app display size and the x/y dpi. For
	    // example, 1080 × 1920 px at 480 dpi gives 2.25 and 4 inches, and √(5.0625 + 16) ≈ 4.59.
	    // The int-by-float division keeps the fractions.
	    Point point = new Point();
	    getActivity().getWindowManager().getDefaultDisplay().getSize(point);
	    DisplayMetrics dm = getResources().getDisplayMetrics();
	    double x = Math.pow(point.x / dm.xdpi, 2);
	    double y = Math.pow(point.y / dm.ydpi, 2);
	    double screenInches = Math.sqrt(x + y);// 屏幕尺寸
	    return screenInches;
	}



}
