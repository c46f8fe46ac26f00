/*
 * Shows one demand's details, loaded by the "id" extra, and lets the user share it, send an
 * invitation, or open a chat with the person who posted it. onCreate reads the extras, binds the
 * views and calls initData, whose response is kept in demandHallInformationPo and used to fill the
 * screen. The chat path uses that stored response: onClick goes on only when isnone is true,
 * initGirlData then fetches the poster's profile by member id, and a Handler message copies it
 * into static MyApplication fields before starting ChatActivity. After a successful invitation
 * from showDialog and addInvitation, the details reload after 2.5 seconds.
 */
package com.zalvaria.cc.demand;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.adapter.DemandHallInvitationListAdapter;
import com.zalvaria.cc.beans.demand.DemandHallInformationPo;
import com.zalvaria.cc.beans.userinfo.UserInfo;
import com.zalvaria.cc.beans.userinfo.WomanUserInfo;
import com.zalvaria.cc.chat.ChatActivity;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.DateUtil;
import com.zalvaria.cc.utils.GsonRequest;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ShareUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.utils.VolleyNet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views; initView registers it on the back button and on
 * the share, chat and invite rows, and all four clicks go to onClick.
 */
public class DemandHallInformationActivity extends PublicActivity implements View.OnClickListener {

	private TextView top_tv_left, top_tv_right; // 头部Textview

	private ImageView top_iv_return, top_iv_right; // 头部图片

	private LinearLayout top_Left_bton, top_right_bton;// 返回键与其他功能键

	private TextView toptitle_name1; // 标题

	private LinearLayout hallInfo_lin_share,hallInfo_lin_chat, hallInfo_lin_Invited; // 分享 聊天 邀约

	private CircularImage hallInfo_iv_logo;

	private TextView hallInfo_tx_nickName, hallInfo_tx_age, hallInfo_tx_reward,
			hallInfo_tx_title, hallInfo_tx_num_demands,
			hallInfo_tx_num_selected, hallInfo_tx_expire_in,
			hallInfo_tx_distance, hallInfo_tx_address, hallInfo_tx_intro,
			hallInfo_tx_place, hallInfo_tx_num_invited;// 用户信息

	private ListView hallInfo_tx_num_invited_List;

	private TextView hallInfo_tx_date, hallInfo_tx_num_days;

	private LinearLayout hallInfo_lin_date, hallInfo_lin_num_days;

	/**
	 * First holds the launching intent. The handler later reuses it for the ChatActivity intent.
	 */
	private Intent intent;
	
	/**
	 * Demand id from the extras. initData sends it as the demandId query parameter, and
	 * addInvitation sends it as the demandId form field.
	 */
	private String id; // id号;

	private String nickName; // 标题名称;

	/**
	 * Stays null until the first detail response arrives. initGirlData reads the poster's member
	 * id and sex from it, and onClick only lets a chat tap through after a response with status
	 * "0".
	 */
	private DemandHallInformationPo demandHallInformationPo; // 需求信息类

	private DemandHallInvitationListAdapter demandHallInvitationListAdapter;

	/**
	 * Shared loading dialog. Each request shows it before it is queued, and both its success and
	 * error listeners dismiss it.
	 */
	LoadingDialog dialog;
	
	public static final String action = "com.zalvaria.cc.broadcast.action";

	private String take_ove = "";

	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DemandHallInformationActivity"); // 统计页面
		MobclickAgent.onResume(this); // 保证 onPageEnd 在onPause
										// 之前调用,因为 onPause 中会保存信息
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the analytics page session that onResume opened under the same page name.
		MobclickAgent.onPageEnd("DemandHallInformationActivity");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Chat gate. Every detail response rewrites it, so it is true only while the latest response
	 * had status "0".
	 */
	private boolean isnone = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demand_hall_information);
		dialog = new LoadingDialog(this);// 加载
		intent = getIntent();
		id = intent.getStringExtra("id");
		nickName = intent.getStringExtra("nickName");
		// Must run after nickName is read, because the title is built from it; a missing extra
		// yields the text "null的需求" through string concatenation.
		initView();
		// Runs after initView because the response callback writes straight into the bound views.
		initData();
	}

	private void initView() {
		hallInfo_lin_date = (LinearLayout) findViewById(R.id.hallInfo_lin_date);
		hallInfo_tx_date = (TextView) findViewById(R.id.hallInfo_tx_date);
		toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);// 标题
		toptitle_name1.setText(nickName + "的需求");

		hallInfo_lin_num_days = (LinearLayout) findViewById(R.id.hallInfo_lin_num_days);
		hallInfo_tx_num_days = (TextView) findViewById(R.id.hallInfo_tx_num_days);

		hallInfo_iv_logo = (CircularImage) findViewById(R.id.hallInfo_iv_logo);

		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);// 返回
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);

		hallInfo_lin_share = (LinearLayout) findViewById(R.id.hallInfo_lin_share);// 分享
		hallInfo_lin_chat = (LinearLayout) findViewById(R.id.hallInfo_lin_chat);// 聊天
		hallInfo_lin_Invited = (LinearLayout) findViewById(R.id.hallInfo_lin_Invited); // 邀约

		hallInfo_tx_nickName = (TextView) findViewById(R.id.hallInfo_tx_nickName);
		hallInfo_tx_age = (TextView) findViewById(R.id.hallInfo_tx_age);
		hallInfo_tx_distance = (TextView) findViewById(R.id.hallInfo_tx_distance);
		hallInfo_tx_reward = (TextView) findViewById(R.id.hallInfo_tx_reward);
		hallInfo_tx_title = (TextView) findViewById(R.id.hallInfo_tx_title);
		hallInfo_tx_num_demands = (TextView) findViewById(R.id.hallInfo_tx_num_demands);
		hallInfo_tx_num_selected = (TextView) findViewById(R.id.hallInfo_tx_num_selected);
		hallInfo_tx_expire_in = (TextView) findViewById(R.id.hallInfo_tx_expire_in);
		hallInfo_tx_address = (TextView) findViewById(R.id.hallInfo_tx_address);
		hallInfo_tx_intro = (TextView) findViewById(R.id.hallInfo_tx_intro);
		hallInfo_tx_place = (TextView) findViewById(R.id.hallInfo_tx_place);
		hallInfo_tx_num_invited = (TextView) findViewById(R.id.hallInfo_tx_num_invited);
		hallInfo_tx_num_invited_List = (ListView) findViewById(R.id.hallInfo_tx_num_invited_List);

		top_Left_bton.setOnClickListener(this);

		hallInfo_lin_share.setOnClickListener(this);

		hallInfo_lin_chat.setOnClickListener(this);

		hallInfo_lin_Invited.setOnClickListener(this);

	}

	/**
	 * Fetches the demand details and fills the screen. Without a network it only shows a toast: no
	 * request is sent and the loading dialog is never shown.
	 */
	private void initData() {
		// 判断网络是否连通
		if (!NetSattusUtils.isNetworkAvailable(DemandHallInformationActivity.this)) {
			Toast.makeText(DemandHallInformationActivity.this, "网络开小差了", 5000).show();
		} else {
			dialog.show();// 加载

			String url = "http://app.datingapp.example/v1/member/demandinfo?demandId=" + id;

			VolleyNet.Http_net(DemandHallInformationActivity.this); // 网络请求

			GsonRequest<DemandHallInformationPo> gsonRequest = new GsonRequest<DemandHallInformationPo>(
					url,
					DemandHallInformationPo.class,
					new Response.Listener<DemandHallInformationPo>() {

						@Override
						public void onResponse(
								DemandHallInformationPo respons) {
							isnone = "0".equals(respons.getStatus()); // the chat needs the member of a demand that was found
							dialog.dismiss();// 关闭
							demandHallInformationPo = respons;
							// A non-"0" status still dismisses the dialog and stores the response,
							// but leaves every view as the layout or an earlier load left it.
							if (demandHallInformationPo.getStatus().equals(
									"0")) {
								ImageLoader.getInstance().displayImage(
										"http://img.datingapp.example"
												+ demandHallInformationPo
														.getData()
														.getFace_s(),
										hallInfo_iv_logo,
										MyApplication.optionsaappdefaul);

								hallInfo_tx_nickName
										.setText(demandHallInformationPo
												.getData().getNickname());
								
								hallInfo_tx_age
										.setText(demandHallInformationPo
												.getData().getAge()+"岁");
								
								hallInfo_tx_reward
										.setText(demandHallInformationPo
												.getData().getReward());
								hallInfo_tx_title
										.setText(demandHallInformationPo
												.getData().getTitle());
								hallInfo_tx_num_demands
										.setText(demandHallInformationPo
												.getData().getNum_demands()+"人");
								hallInfo_tx_num_selected
										.setText("已选"
												+ demandHallInformationPo
														.getData()
														.getNum_selected()+"人");

								// An expiry that is null, empty or the literal text "null" counts
								// as missing and shows a placeholder. Any other value is parsed as
								// a long and formatted by DateUtil.Datedate.
								if (demandHallInformationPo.getData()
										.getExpire_in() == null
										|| demandHallInformationPo.getData()
												.getExpire_in().equals("")
										|| demandHallInformationPo.getData()
												.getExpire_in().equals("null")) {
									hallInfo_tx_expire_in.setText("暂无数据");
								} else {
									hallInfo_tx_expire_in
											.setText(DateUtil
													.Datedate(Long
															.parseLong(demandHallInformationPo
																	.getData()
																	.getExpire_in())));
								}
								
							
								hallInfo_tx_place
										.setText(demandHallInformationPo
												.getData().getPlace());
								
								hallInfo_tx_distance
										.setText(demandHallInformationPo
												.getData().getCityName()+"\n"+
												demandHallInformationPo
												.getData().getZoneName());
								hallInfo_tx_address.setText(demandHallInformationPo.getData().getCityName());

								hallInfo_tx_intro
										.setText(demandHallInformationPo
												.getData().getIntro());
								hallInfo_tx_num_invited
										.setText(demandHallInformationPo
												.getData().getNum_invited()+"人已邀约");
								// The invited count is compared as the string "0", so the
								// invitation list is hidden only when the server sends exactly
								// "0".
								if(demandHallInformationPo
										.getData().getNum_invited().equals("0")){
									hallInfo_tx_num_invited_List.setVisibility(View.GONE);
								}else{
									hallInfo_tx_num_invited_List.setVisibility(View.VISIBLE);
								}
								demandHallInvitationListAdapter = new DemandHallInvitationListAdapter(
										demandHallInformationPo,
										getApplicationContext());
								hallInfo_tx_num_invited_List
										.setAdapter(demandHallInvitationListAdapter);
								// Called after setAdapter so every row can be measured, giving the
								// list a fixed height that fits all its rows.
								setListViewHeightBasedOnChildren(hallInfo_tx_num_invited_List);
								hallInfo_tx_date
									.setText(DateUtil
											.Datedate(Long
													.parseLong(demandHallInformationPo
																	.getData()
																	.getDate_time())));
								
								// An is_fixed value of "1" hides the date row and shows the day
								// count. Any other value hides the day-count row and keeps the
								// date.
								if(demandHallInformationPo
										.getData().getIs_fixed().equals("1")){
									hallInfo_lin_date.setVisibility(View.GONE);
									// Without an expiry the days stay as the layout shows them.
									String expireIn = demandHallInformationPo.getData().getExpire_in();
									if (expireIn != null && !expireIn.equals("") && !expireIn.equals("null")) {
										// Passes both timestamps as formatted strings. Days parses
										// them back with the pattern yyyy-MM-dd, and if that fails
										// it prints the exception and leaves the day-count text
										// unchanged.
										Days(DateUtil
												.Datedate(Long.
														parseLong(demandHallInformationPo
															.getData()
															.getDate_time())), DateUtil
														.Datedate(Long.parseLong(expireIn)));
									}
								}else{
									hallInfo_lin_num_days.setVisibility(View.GONE);
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {

							dialog.dismiss();// 关闭
							// Errors whose message contains "Request aborted" close the dialog
							// without a toast. A null message still shows the server-error toast.
							if (arg0.getMessage() == null || !arg0.getMessage().contains("Request aborted")) {
								ToastUtils.DiyToast(getApplicationContext(),
										"服务器异常！");
							}
						}
					});
					// Volley's DefaultRetryPolicy allows a 500000 ms first attempt and one retry.
					// With multiplier 1.0 the timeout grows by itself, so the retry waits 1000000
					// ms.
					gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
					VolleyNet.mQueue.add(gsonRequest);
				}
		}
	

	
	/**
	 * Posts an invitation with the typed text as "skill", then maps the reply's status code to a
	 * toast.
	 */
	private void addInvitation(final String intro){
		
		// 判断网络是否连通
		if (!NetSattusUtils.isNetworkAvailable(DemandHallInformationActivity.this)) {
			Toast.makeText(DemandHallInformationActivity.this, "网络开小差了", 5000).show();
		} else {
			dialog.show();// 加载
			String url = "http://app.datingapp.example/v1/member/addInvitation";
			VolleyNet.Http_net(getApplicationContext()); // 网络请求
			StringRequest stringRequest = new StringRequest(
					Request.Method.POST, url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String result) {
							dialog.dismiss();// 关闭

							String status = "";

							try {
								JSONObject jsonObject = new JSONObject(result);
								// optString gives "" for a missing key, and a reply that isn't
								// JSON also leaves status as "". In both cases no branch below
								// matches, so only the dialog closes.
								status = jsonObject.optString("status");
							} catch (JSONException e) {
								e.printStackTrace();
							}

							if (status.equals("0")) {
								ToastUtils.DiyToast(getApplicationContext(),
										"操作成功！");
								// 延时2.5s
								// Not once the screen has been left: its loading dialog can't show then.
								Runnable r = new Runnable() {
									public void run() {
										if (!isFinishing()) {
											initData();
										}
									}
								};
								// Handler here is created on the thread running the Volley
								// response listener, so the reload runs there 2500 ms later.
								new Handler().postDelayed(r, 2500);
							}
							if (status.equals("1")) {
								ToastUtils.DiyToast(getApplicationContext(),
										"无需求ID！");
							}
							if (status.equals("2")) {
								ToastUtils.DiyToast(getApplicationContext(),
										"技能描述不能为空！");
							}
							if (status.equals("3")) {
								ToastUtils.DiyToast(getApplicationContext(),
										"设置了只有异性才可以应邀！");
							}
							if (status.equals("4")) {
								ToastUtils.DiyToast(getApplicationContext(),
										"你已经应邀过了！");
								// Status "4" shows both a toast and a modal dialog with the same
								// text. Codes other than the six handled here show nothing.
								new UserDefinedDialog(DemandHallInformationActivity.this, "你已经应邀过了！",null, null).show();
							}
							if (status.equals("9")) {
								ToastUtils.DiyToast(getApplicationContext(),
										"该需求已过期！");
							}

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							dialog.dismiss();// 关闭
							ToastUtils.DiyToast(getApplicationContext(),"操作失败！");
						}
					}) {

				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					// Volley calls this to build the form-encoded POST body from the two fields.
					Map<String, String> map = new HashMap<String, String>();
					map.put("demandId", id);
					map.put("skill", intro);
					return map;
				}

			};
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
			VolleyNet.mQueue.add(stringRequest);
		}
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hallInfo_lin_share:
			if (!NetSattusUtils.isNetworkAvailable(DemandHallInformationActivity.this)) {
				Toast.makeText(DemandHallInformationActivity.this, "网络开小差了", 5000).show();
			} else {
				ShareUtils.Share(
						DemandHallInformationActivity.this,
						"http://datingapp.example/",
						"http://datingapp.example/images/logo.png",
						"约TA一次性解决美女数量，美女颜值和美女本人亲自聊天的问题");
			}

			break;
		case R.id.hallInfo_lin_chat:
			// Before a detail response with status "0", a chat tap does nothing. This also keeps
			// initGirlData from reading an unset demandHallInformationPo.
			if(isnone){
				initGirlData();
			}
			break;
		case R.id.hallInfo_lin_Invited:
			showDialog();
			break;
		case R.id.top_Left_bton:
			finish();
			break;
		}
		
	}

	/**
	 * Builds the invitation dialog. Its local dialog hides the loading-dialog field inside this
	 * method and its listeners.
	 */
	private void showDialog(){
		View v =getLayoutInflater().inflate(R.layout.dialog_invitation, null);
		final Dialog dialog=new Dialog(this,R.style.transparentFrameWindowStyle);
		dialog.setContentView(v,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		final EditText dialog_invitation_et_intro = (EditText) v.findViewById(R.id.dialog_invitation_et_intro);
		RelativeLayout dialog_invitation_bt_ok = (RelativeLayout) v.findViewById(R.id.dialog_invitation_bt_ok);
		RelativeLayout dialog_invitation_bt_cancle = (RelativeLayout) v.findViewById(R.id.dialog_invitation_bt_cancle);
		dialog_invitation_bt_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		
		dialog_invitation_bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only an exactly empty text is rejected. Whitespace-only text is sent.
				if(dialog_invitation_et_intro.getText().toString().equals("")){
					new UserDefinedDialog(DemandHallInformationActivity.this, "才能描述不能为空！",null, null).show();
				}else{
					addInvitation(dialog_invitation_et_intro.getText().toString());
					// Dismissed only after the request is queued; the loading dialog from
					// addInvitation then shows while it runs.
					dialog.dismiss();
				}
				
			}
		});
		
		Window w=dialog.getWindow();
		w.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams lp=w.getAttributes();
		lp.x=0;
		// Moves the window 100 units up along y from the position its gravity gives it, while the
		// width fills the screen.
		lp.y=-100;
		lp.width=WindowManager.LayoutParams.MATCH_PARENT;
		lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(lp);
		// A touch outside the dialog does not close it, so the buttons are the way to leave it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	
	/**
	 * Sizes a ListView to show every row, so it doesn't scroll on its own inside the page. A null
	 * view or adapter is skipped.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		if (listView == null) {
			return;
		}
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { 
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// Measuring with 0, 0 uses unspecified specs, so each row reports its natural height.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Sums the rows, the dividers between them and 10 extra. Three rows of 120 with divider 2
		// give 360 + 2*2 + 10 = 374. An empty adapter gives 10 minus one divider.
		params.height = totalHeight+(listView.getDividerHeight()*(listAdapter.getCount()-1)+10);
		listView.setLayoutParams(params);
	}
	
	/**
	 * Writes the whole days between two yyyy-MM-dd dates into the day-count view. Dates three days
	 * apart give 259200000 ms, so the view shows "3天". An end date that is equal to or earlier
	 * than the start shows "0 天".
	 */
	private void Days(String date_start,String date_midle){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date d1;
		try {
			d1 = sdf.parse(date_start);
			Date d2 = sdf.parse(date_midle);
			// 毫秒ms
			long diff = d2.getTime() - d1.getTime();

			long diffSeconds = diff / 1000 % 60;
			long diffMinutes = diff / (60 * 1000) % 60;
			long diffHours = diff / (60 * 60 * 1000) % 24;
			// Integer division drops any part of a day, so 36 hours counts as 1 day.
			long diffDays = diff / (24 * 60 * 60 * 1000);

			if(diffDays<=0){
				hallInfo_tx_num_days.setText("0 天");
			}else{
				hallInfo_tx_num_days.setText(diffDays+"天");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Profile parsed in initGirlData. They stay set until the handler reads them for the chat.
	 */
	private UserInfo userInfo;// 判断男用户
	private WomanUserInfo womanUserInfo;// 判断女用户

	private void initGirlData() {
		// 判断网络是否连通
		if (!NetSattusUtils.isNetworkAvailable(DemandHallInformationActivity.this)) {
			Toast.makeText(DemandHallInformationActivity.this, "网络开小差了", 5000).show();
		} else {
			dialog.show();// 加载
			// Uses the member id from the stored detail response to fetch that person's profile.
			String url="http://app.datingapp.example/v1/member/memberinfo.html?uid="+demandHallInformationPo.getData().getMember_id();

			VolleyNet.Http_net(DemandHallInformationActivity.this); // 网络请求

			StringRequest stringRequest = new StringRequest(url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String arg0) {
							Gson gson2 = new Gson();
							dialog.dismiss();// 关闭
							
							// The poster's sex picks the profile shape: "male" parses UserInfo and
							// sends message 2, and any other value parses WomanUserInfo and sends
							// message 1.
							if(demandHallInformationPo.getData().getSex().equals("male")){
								userInfo = gson2.fromJson(arg0, UserInfo.class);
								handlerl.sendEmptyMessage(2);
							}else{
								womanUserInfo = gson2.fromJson(arg0,
										WomanUserInfo.class);
								
								handlerl.sendEmptyMessage(1);
							}
							
							
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {

							ToastUtils.DiyToast(getApplicationContext(),"服务器异常！");
							dialog.dismiss();// 关闭
						}
					});
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
			VolleyNet.mQueue.add(stringRequest);
		}
	}
	
	/**
	 * Created during field initialisation on the activity's main thread, so handleMessage runs
	 * there and can start the activity.
	 */
	private Handler handlerl = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:// 女
				intent = new Intent(DemandHallInformationActivity.this,ChatActivity.class);
				// The peer's phone, id, face, nickname and sex go into static MyApplication
				// fields, replacing values from any earlier chat, before startActivity is called.
				MyApplication.userId = womanUserInfo.getData().getPhone();
				MyApplication.id = womanUserInfo.getData().getId();
				MyApplication.url = womanUserInfo.getData().getFace_s();
				MyApplication.nicakName = womanUserInfo.getData().getNickname();
				MyApplication.sex = womanUserInfo.getData().getSex();
				MyApplication.take_over=womanUserInfo.getData().getTake_over();
				MyApplication.needVip=womanUserInfo.getData().getNeedVip();
				// Chat-state fields are reset to empty, and ischat to "0", in both branches.
				MyApplication.filepath="";
				MyApplication.ischat="0";
				MyApplication.giftName="";
				MyApplication.isChatred="";
				MyApplication.money1="";
				startActivity(intent);
				break;
			case 2:// 男
				intent = new Intent(DemandHallInformationActivity.this,ChatActivity.class);
				MyApplication.userId = userInfo.getData().getPhone();
				MyApplication.id = userInfo.getData().getId();
				MyApplication.url = userInfo.getData().getFace_s();
				MyApplication.nicakName = userInfo.getData().getNickname();
				MyApplication.sex = userInfo.getData().getSex();
				// For a male profile, take_over is fixed at "0" and needVip is empty. The female
				// branch copies both from the profile instead.
				MyApplication.take_over="0";
				MyApplication.needVip="";
				MyApplication.filepath="";
				MyApplication.ischat="0";
				MyApplication.giftName="";
				MyApplication.isChatred="";
				MyApplication.money1="";
				startActivity(intent);
				break;

			}
		}
	};
}
