/*
 * Displays one demand's details and lets the viewer chat with, book or edit it. onCreate reads the
 * demand id and title from the launching Intent, binds the views, and then initData posts a Volley
 * request whose JSON reply Gson parses into demandHallInformationPo. That parsed object is shared
 * state: the click handlers and initGirlData read it later, and isnone records that a reply has
 * arrived. Chat first fetches the poster's member info and copies it into static MyApplication
 * fields before ChatActivity starts. addInvitation posts a response to the demand and, on success,
 * re-runs initData after a delay.
 */
package com.zalvaria.cc.demand;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.beans.UserIndfo.userInfoData;
import com.zalvaria.cc.beans.demand.DemandHallInformationPo;
import com.zalvaria.cc.chat.ChatActivity;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.DateUtil;
import com.zalvaria.cc.utils.Encoding_String;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ShareUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewDemandInformationActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Set to true as soon as any detail reply arrives, before its status is checked; the chat
	 * click does nothing until then.
	 */
	private boolean isnone = false;
	// 需求ID
	private String id;
	/**
	 * Holds the launching Intent after onCreate, but initGirlData later reassigns it to the
	 * ChatActivity Intent.
	 */
	private Intent intent;
	private String take_ove = "";
	// 请求数据后得到的数据
	private DemandHallInformationPo demandHallInformationPo;
	private LinearLayout durian_back_lin_share;
	private LinearLayout n_demand_info_rel_yuue;
	private ImageButton n_demand_info_rel_Chat;
	private ScrollView demandInfo_scrollView1;
	private Button n_demand_info_rel_Ok;
	private TextView n_demand_info_intro;
	private TextView n_demand_info_city;
	private TextView n_demand_info_price;
	private TextView n_demand_info_demandSum;
	private TextView n_demand_info_nickName2;
	private TextView n_demand_info_nickName;
	private TextView n_demand_info_title;
	private TextView demandinfo_address;
	private TextView demandinfo_date;
	private Button n_demand_info_rel_upadte;
	/**
	 * The "title" extra, used only to build the title bar text.
	 */
	private String nickName;
	// 广播相关
	public static final String action = "com.zalvaria.cc.broadcast.action";

	/**
	 * The page-tracking start/resume calls use the same page name as the end/pause calls in
	 * onPause so the two pair up.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("NewDemandInformationActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NewDemandInformationActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * Order matters here: id must be read from the Intent before initData builds the request URL,
	 * and initView must bind the views before the reply listener writes into them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_demand_information);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		setHideSaveBtn();
		setHideCenterBtn();
		intent = getIntent();
		id = intent.getStringExtra("id");
		nickName = intent.getStringExtra("title");
		// The title extra is passed through Encoding_String.subStringCN with a limit of 18 before
		// it becomes the title bar text.
		setTitleBar(Encoding_String.subStringCN(nickName, 18));
		initView();
		// 初始化数据。
		initData();
		// Ripple drawables exist only from API 21, so older devices fall back to a selector
		// drawable.
		if (Build.VERSION.SDK_INT >= 21) {
			durian_back_lin_share.setBackgroundResource(R.drawable.ripple_bg);
		} else {
			durian_back_lin_share
					.setBackgroundResource(R.drawable.others_button_down_selector);
		}
	}

	/**
	 * 界面控件的初始化。 UI
	 */
	private void initView() {
		durian_back_lin_share = (LinearLayout) findViewById(R.id.durian_back_lin_share);
		n_demand_info_rel_yuue = (LinearLayout) findViewById(R.id.n_demand_info_rel_yuue);
		demandInfo_scrollView1 = (ScrollView) findViewById(R.id.demandInfo_scrollView1);
		n_demand_info_rel_Chat = (ImageButton) findViewById(R.id.n_demand_info_rel_Chat);
		n_demand_info_rel_Ok = (Button) findViewById(R.id.n_demand_info_rel_Ok);
		n_demand_info_intro = (TextView) findViewById(R.id.n_demand_info_intro);
		n_demand_info_city = (TextView) findViewById(R.id.n_demand_info_city);
		n_demand_info_price = (TextView) findViewById(R.id.n_demand_info_price);
		n_demand_info_demandSum = (TextView) findViewById(R.id.n_demand_info_demandSum);
		n_demand_info_nickName2 = (TextView) findViewById(R.id.n_demand_info_nickName2);
		n_demand_info_nickName = (TextView) findViewById(R.id.n_demand_info_nickName);
		n_demand_info_title = (TextView) findViewById(R.id.n_demand_info_title);
		demandinfo_address = (TextView) findViewById(R.id.demandinfo_address);
		demandinfo_date = (TextView) findViewById(R.id.demandinfo_date);
		n_demand_info_rel_upadte = (Button) findViewById(R.id.n_demand_info_rel_upadte);
		// Every clickable view routes to this activity's onClick, which dispatches on the view id.
		n_demand_info_rel_Ok.setOnClickListener(this);
		n_demand_info_rel_upadte.setOnClickListener(this);
		n_demand_info_rel_Chat.setOnClickListener(this);
		durian_back_lin_share.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// When no network is detected, only a toast is shown and no request is made, so the detail
		// views keep their layout defaults.
		if (!NetSattusUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络开小差了", 5000).show();
		} else {
			ShowProressDialog();
			// demandId travels in the query string even though the request is a POST with no body
			// parameters.
			String path = "http://app.timemall.example/v3/member/demandinfo?" + "demandId="
					+ id;
			// VolleyNet.Http_net is called before VolleyNet.mQueue is used, the same order every
			// request in this class follows.
			VolleyNet.Http_net(this);
			StringRequest jsonObjectRequest = new StringRequest(
					Request.Method.POST, path, new Response.Listener<String>() {

						@Override
						public void onResponse(String str) {
							isnone = true;
							Gson gson = new Gson();
							DissMissProressDialog();
							// Gson maps the whole reply body. Everything below runs only when the
							// top-level status is "0"; any other status leaves the views
							// untouched.
							demandHallInformationPo = gson.fromJson(str,
									DemandHallInformationPo.class);
							if (demandHallInformationPo.getStatus().equals("0")) {
								// These four mutually exclusive null checks choose the company/job
								// line: job only, company only, "company job", or the no-info text
								// when both are null.
								if ((demandHallInformationPo.getData()
										.getCompany() == null)
										&& (demandHallInformationPo.getData()
												.getJob() != null)) {
									n_demand_info_nickName
											.setText(demandHallInformationPo
													.getData().getJob());
								}
								if ((demandHallInformationPo.getData()
										.getCompany() != null)
										&& (demandHallInformationPo.getData()
												.getJob() == null)) {
									n_demand_info_nickName
											.setText(demandHallInformationPo
													.getData().getCompany());
								}
								if ((demandHallInformationPo.getData()
										.getCompany() != null)
										&& (demandHallInformationPo.getData()
												.getJob() != null)) {
									n_demand_info_nickName
											.setText(demandHallInformationPo
													.getData().getCompany()
													+ " "
													+ demandHallInformationPo
															.getData().getJob());
								}
								if ((demandHallInformationPo.getData()
										.getCompany() == null)
										&& (demandHallInformationPo.getData()
												.getJob() == null)) {
									n_demand_info_nickName
											.setText("暂无信息");
								}
								// When both are non-null, the empty-string checks below override
								// the text just set. For example, company "" and job "Engineer"
								// first produce " Engineer" above, then the check at 198 replaces
								// it with "Engineer".
								if ((demandHallInformationPo.getData()
										.getCompany() != null)
										&& (demandHallInformationPo.getData()
												.getJob() != null)) {
									// Both strings empty falls back to the same no-info text used
									// when both are null.
									if ((demandHallInformationPo.getData()
											.getCompany().equals ( "" )) && (demandHallInformationPo.getData().getJob().equals ( "" ))){
										n_demand_info_nickName.setText ( "暂无信息" );
									}
									if (demandHallInformationPo.getData()
											.getCompany().equals("")
											&& !demandHallInformationPo
													.getData().getJob()
													.equals("")) {
										n_demand_info_nickName
												.setText(demandHallInformationPo
														.getData().getJob());
									}
									if (!demandHallInformationPo.getData()
											.getCompany().equals("")
											&& demandHallInformationPo.getData()
													.getJob().equals("")) {
										n_demand_info_nickName
												.setText(demandHallInformationPo
														.getData()
														.getCompany());
									}
									if (!demandHallInformationPo.getData()
											.getCompany().equals("")
											&& !demandHallInformationPo
													.getData().getJob()
													.equals("")) {
										n_demand_info_nickName
												.setText(demandHallInformationPo
														.getData().getCompany()
														+ " "
														+ demandHallInformationPo
																.getData()
																.getJob());
									}
								}
								// date_time arrives as a string and is parsed with Long.parseLong
								// before formatting by DateUtil.DateS. A non-numeric value would
								// throw NumberFormatException inside this listener.
								demandinfo_date
										.setText(DateUtil
												.DateS(Long
														.valueOf(Long.parseLong((demandHallInformationPo
																.getData()
																.getDate_time())))));
								demandinfo_address
										.setText(demandHallInformationPo
												.getData().getPlace());
								n_demand_info_nickName2
										.setText(demandHallInformationPo
												.getData().getNickname());
								n_demand_info_title
										.setText(demandHallInformationPo
												.getData().getTitle());
								n_demand_info_demandSum
										.setText("约"
												+ demandHallInformationPo
														.getData()
														.getAbout_time() + "小时");
								// A null place shows a placeholder in the city view, while
								// demandinfo_address above receives the raw value either way.
								if (demandHallInformationPo.getData()
										.getPlace() == null) {
									n_demand_info_city.setText("暂无");
								} else {
									n_demand_info_city
											.setText(demandHallInformationPo
													.getData().getPlace()
													+ "\t");
								}
								n_demand_info_price
										.setText(demandHallInformationPo
												.getData().getReward());
								n_demand_info_intro
										.setText(demandHallInformationPo
												.getData().getIntro());
								// Ownership is decided by comparing the demand's member_id with
								// the logged-in user id. The owner never sees
								// n_demand_info_rel_yuue, and a non-owner never sees the update
								// button.
								if (demandHallInformationPo.getData()
										.getMember_id()
										.equals(MyApplication.loginReturn
												.getUserid())) {
									// The owner can edit only while the demand's own status (in
									// data, not the reply's top-level status) is "0".
									if (demandHallInformationPo.getData ()
											.getStatus ().equals ( "0" )) {
										n_demand_info_rel_upadte
												.setVisibility(View.VISIBLE);
									} else {
										n_demand_info_rel_upadte
												.setVisibility(View.GONE);
									}
									n_demand_info_rel_yuue
											.setVisibility(View.GONE);
								} else {
									n_demand_info_rel_upadte
											.setVisibility(View.GONE);
									n_demand_info_rel_yuue
											.setVisibility(View.VISIBLE);
								}
								// The content scroll view becomes visible only on a status-"0"
								// reply; otherwise it stays as the layout declares it.
								demandInfo_scrollView1
								.setVisibility(View.VISIBLE);
							}
						}
					}, new Response.ErrorListener() {

						// A transport or server error only dismisses the dialog and shows a toast.
						// isnone stays false, so chat remains disabled.
						@Override
						public void onErrorResponse(VolleyError arg0) {
							DissMissProressDialog();
							ToastUtils.DiyToast(getApplicationContext(),
									"服务器异常！");
						}
					});
			// The timeout is 500000 ms, combined with Volley's default retry count and backoff
			// multiplier; the other two requests use the same policy.
			jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			VolleyNet.mQueue.add(jsonObjectRequest);
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		// Shares a fixed site link, image and slogan through ShareUtils, independent of the loaded
		// demand.
		case R.id.durian_back_lin_share:
			ShareUtils
					.Share(this, "http://www.timemall.example/",
							"http://www.timemall.example/images/logo.png",
							"时光集时间电商---时间和技能的交易平台。");
			break;
		case R.id.n_demand_info_rel_Chat:
			// Chat is gated on a reply having arrived, because initGirlData reads member_id from
			// the parsed data.
			if (isnone) {
				initGirlData();
			}
			break;
		// The booking screen receives id, title, reward, about_time and member_id straight from
		// the parsed data, so it relies on the detail reply having been loaded.
		case R.id.n_demand_info_rel_Ok:
			Intent intent = new Intent(NewDemandInformationActivity.this,
					AppointmentDemandActivity.class);
			intent.putExtra("id", demandHallInformationPo.getData().getId());
			intent.putExtra("title", demandHallInformationPo.getData()
					.getTitle());
			intent.putExtra("price", demandHallInformationPo.getData()
					.getReward());
			intent.putExtra("about_time", demandHallInformationPo.getData()
					.getAbout_time());
			intent.putExtra("member_id", demandHallInformationPo.getData()
					.getMember_id());
			startActivity(intent);
			break;
		case R.id.n_demand_info_rel_upadte:
			// Editing needs confirmation through UserDefinedDialog. The confirm listener opens
			// EditDemandActivity with the id, and the title under the "nickname" key.
			new UserDefinedDialog(NewDemandInformationActivity.this,"确认修改此需求？",
					"修改此技能后需要重新审核，请知悉",0.95,"确认",new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(
							NewDemandInformationActivity.this,
							EditDemandActivity.class);
					intent.putExtra("id", demandHallInformationPo.getData()
							.getId());
					intent.putExtra("nickname", demandHallInformationPo
							.getData().getTitle());
					startActivity(intent);
				}
			},new View.OnClickListener() {
				// The cancel listener is empty, so dismissing is left entirely to the dialog.
				@Override
				public void onClick(View v) {
					// 取消
				}
			},false).show();
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * 需求大厅里面的应邀请求。
	 * 
	 */
	private void addInvitation(final String intro) {
		if (!NetSattusUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络开小差了", 5000).show();
		} else {
			ShowProressDialog(); // 显示加载对话框
			// The demand id and the text are sent as POST form fields via getParams below, not in
			// the URL.
			String path = "http://app.timemall.example/v3/member/addInvitation"; // post请求的路径
			VolleyNet.Http_net(getApplicationContext());
			StringRequest stringRequest = new StringRequest(Request.Method.POST,
					path, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							DissMissProressDialog();
							// statues stays empty if the body is not JSON, and an empty value
							// matches none of the codes below, so no toast appears.
							String statues = "";
							try {
								statues = new JSONObject(response)
										.optString("status");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// On status "0" the details are reloaded after 2500 ms through a
							// Handler created on this thread. Statuses other than 0, 1, 2, 3, 4
							// and 9 produce no message.
							if (statues.equals("0")) {
								ToastUtils.DiyToast(
										getApplicationContext(), "操作成功！");
								Runnable runnable = new Runnable() {
									public void run() {
										// 延时操作。
										initData();
									}
								};
								Handler handler = new Handler();
								handler.postDelayed(runnable, 2500);
							}
							if (statues.equals("1")) {
								ToastUtils.DiyToast(
										getApplicationContext(), "无需求ID！");
							}

							if (statues.equals("2")) {
								ToastUtils.DiyToast(
										getApplicationContext(), "技能描述不能为空！");
							}

							if (statues.equals("3")) {
								ToastUtils.DiyToast(
										getApplicationContext(),
										"设置了只有异性才可以应邀！");
							}

							if (statues.equals("4")) {
								ToastUtils.DiyToast(
										getApplicationContext(), "你已经应邀过了！");
							}

							if (statues.equals("9")) {
								ToastUtils.DiyToast(
										getApplicationContext(), "该需求已过期！");
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							DissMissProressDialog(); // 请求有错的时候隐藏
							ToastUtils.DiyToast(getApplicationContext(),
									"操作失败！");
						}
					}) {
				// Volley calls getParams when it builds the POST body. id comes from the activity
				// field, and intro is captured from the method argument.
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					map.put("demandId", id);
					map.put("skill", intro);
					return map;
				}
			};
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			VolleyNet.mQueue.add(stringRequest);
		}
	}

	/**
	 * 在线聊天的点击跳转。
	 */

	private void initGirlData() {
		// Same network gate as initData: with no network, only a toast is shown.
		if (!NetSattusUtils.isNetworkAvailable(NewDemandInformationActivity.this)) {
			Toast.makeText(NewDemandInformationActivity.this, "网络开小差了", 5000).show();
		} else {
			// Without a member id there is no uid to query, so the user is asked to retry instead.
			if (demandHallInformationPo.getData().getMember_id() == null) {
				Toast.makeText(NewDemandInformationActivity.this, "稍后重试", 5000).show();
			} else {
				ShowProressDialog();
				String path = "http://app.timemall.example/v3/member/memberinfo.html?"
						+ "uid=" + demandHallInformationPo.getData().getMember_id();
				VolleyNet.Http_net(NewDemandInformationActivity.this);
				// The URL-only StringRequest constructor issues a GET, unlike the POST requests
				// above.
				StringRequest jsonObjectRequest = new StringRequest(path,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String str) {
								Gson gson = new Gson();
								DissMissProressDialog();
								userInfoData userInfo = gson.fromJson(str,
										userInfoData.class);
								// Only a status-"0" reply opens chat; any other status just closes
								// the dialog.
								if (userInfo.getStatus().equals("0")) {
									// ChatActivity receives nothing through Intent extras. It
									// reads the peer's phone, id, avatar, nickname, sex,
									// take_over, needVip and chatStatus from the static
									// MyApplication fields assigned below, so they must be set
									// before startActivity.
									intent = new Intent(NewDemandInformationActivity.this, ChatActivity.class);
									MyApplication.userId = userInfo.getData()
											.getPhone();
									MyApplication.id = userInfo.getData().getId();
									MyApplication.url = userInfo.getData().getFace_s();
									MyApplication.nicakName = userInfo.getData()
											.getNickname();
									MyApplication.sex = userInfo.getData().getSex();
									MyApplication.take_over = userInfo
											.getData().getTake_over();
									MyApplication.needVip = userInfo.getData()
											.getNeedVip();
									// These chat-session fields are reset to fixed values on every
									// entry, so no state carries over from a previous chat.
									MyApplication.filepath = "";
									MyApplication.ischat = "0";
									MyApplication.giftName = "";
									MyApplication.isChatred = "";
									MyApplication.money1 = "";
									MyApplication.chatStatus = userInfo
											.getData().getChatStatus();
									startActivity(intent);
								}
							}
						}, new Response.ErrorListener() {
							// The error path shows a toast and dismisses the dialog; no chat
							// fields are changed.
							@Override
							public void onErrorResponse(VolleyError arg0) {
								ToastUtils.DiyToast(getApplicationContext(),
										"服务器异常！");
								DissMissProressDialog();
							}
						});
				jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
						DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
						DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
				VolleyNet.mQueue.add(jsonObjectRequest);
			}
		}
	}
}
