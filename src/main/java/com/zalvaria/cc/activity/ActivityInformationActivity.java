/*
 * Shows the details of one activity, fetched by the "id" intent extra, and lets the viewer sign
 * up, cancel a sign-up, message the organizer or open an entrant's home page. onCreate builds the
 * views, then initData sends a Volley GET whose response is parsed with Gson into
 * activity_Data_More and fills the image pager, text fields, entrant grid and button states.
 * Clicks go through onClick, which ignores everything but the back button until that response has
 * arrived. getOK sends a sign-up or cancel request and, on a "0" status, calls initData again so
 * the page shows the new sign-up state.
 */
package com.zalvaria.cc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.home.Personal_home.PersonalhomePageActivity;
import com.zalvaria.cc.home.Personal_home.PersonhomePagMan;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.adapter.ActivityImagePaper;
import com.zalvaria.cc.adapter.ActivityMoreJoinListAdapter;
import com.zalvaria.cc.beans.ImagePo;
import com.zalvaria.cc.beans.activity.Activity_Data_More;
import com.zalvaria.cc.chat.ChatActivity;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.DateUtil;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityInformationActivity extends PublicActivity implements
		View.OnClickListener {
	/**
	 * Parsed server response; stays null until the first initData response arrives, and is
	 * replaced on each reload.
	 */
	private Activity_Data_More activity_Data_More;
	private LinearLayout top_Left_bton;
	private LinearLayout top_right_bton;
	private TextView toptitle_name1;
	private ViewPager act_more_iv_backImg;
	private CircularImage act_more_iv_userImg;
	private GridView act_more_gr_regisation_list;
	private TextView act_more_tx_address;// 地址
	private TextView act_more_tx_title;// 标题
	private TextView act_more_tx_bt_registration;// 报名按钮
	private TextView act_more_tx_tx_nickName;
	private TextView act_more_tx_tx_age_sex;
	private TextView act_more_tx_tx_registrationNum;// 报名人数
	private TextView act_more_tx_tx_date;// 时间
	private TextView act_more_tx_type;// 收费方式
	private TextView act_more_tx_tx_only;// 性别要求
	private TextView act_more_tx_intro;
	private TextView top_tv_right;
	private TextView top_tv_left;
	private LinearLayout act_more_lin_shape;
	private LinearLayout act_more_lin_chat;// 私信
	private ActivityImagePaper activityImagePaper;
	private ActivityMoreJoinListAdapter activityMoreJoinListAdapter;
	private ImageView top_iv_return;
	private ImageView top_iv_right;
	/**
	 * Screen density from DisplayMetrics, set in the response handler and used to turn dp sizes
	 * into pixels for the entrant grid.
	 */
	private float density;
	/**
	 * Activity id from the launching intent; it is appended to both the detail URL and the sign-up
	 * and cancel URLs.
	 */
	private String id;
	LoadingDialog dialog;

	@Override
	public void onResume() {
		super.onResume();
		// The Umeng page name passed here must match the one passed to onPageEnd in onPause so the
		// page visit is paired.
		MobclickAgent.onPageStart("ActivityInformationActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ActivityInformationActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sets the shared MyApplication.isNet flag to true when this screen is destroyed.
		MyApplication.isNet = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_more);
		dialog = new LoadingDialog(this);
		id = getIntent().getStringExtra("id");
		initView();
		initData();
		// The listener is attached after initData only queues the request, so a tap can come
		// before the data arrives.
		act_more_gr_regisation_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The tapped position is used as an index into the enroll list. A "female"
						// entrant opens PersonalhomePageActivity and any other value opens
						// PersonhomePagMan, both given the entrant's member_id as "id".
						if (activity_Data_More.getData().getEnrollList()
								.get(position).getSex().equals("female")) {
							Intent intent = new Intent(
									ActivityInformationActivity.this,
									PersonalhomePageActivity.class);
							intent.putExtra("id", activity_Data_More.getData()
									.getEnrollList().get(position)
									.getMember_id());
							startActivity(intent);
						} else {
							Intent intent = new Intent(
									ActivityInformationActivity.this,
									PersonhomePagMan.class);
							intent.putExtra("id", activity_Data_More.getData()
									.getEnrollList().get(position)
									.getMember_id());
							startActivity(intent);
						}

					}
				});
	}

	private void initView() {
		top_right_bton = (LinearLayout) findViewById(R.id.top_right_bton);
		top_iv_right = (ImageView) findViewById(R.id.top_iv_right);
		top_tv_right = (TextView) findViewById(R.id.top_tv_right);
		act_more_iv_backImg = (ViewPager) findViewById(R.id.act_more_iv_backImg);
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
		act_more_iv_userImg = (CircularImage) findViewById(R.id.act_more_iv_userImg);
		act_more_gr_regisation_list = (GridView) findViewById(R.id.act_more_gr_regisation_list);
		act_more_tx_address = (TextView) findViewById(R.id.act_more_tx_address);
		act_more_tx_title = (TextView) findViewById(R.id.act_more_tx_title);
		act_more_tx_bt_registration = (TextView) findViewById(R.id.act_more_tx_bt_registration);
		act_more_tx_tx_nickName = (TextView) findViewById(R.id.act_more_tx_tx_nickName);
		act_more_tx_tx_age_sex = (TextView) findViewById(R.id.act_more_tx_tx_age_sex);
		act_more_tx_tx_registrationNum = (TextView) findViewById(R.id.act_more_tx_tx_registrationNum);
		act_more_tx_tx_date = (TextView) findViewById(R.id.act_more_tx_tx_date);
		act_more_tx_type = (TextView) findViewById(R.id.act_more_tx_type);
		act_more_tx_tx_only = (TextView) findViewById(R.id.act_more_tx_tx_only);
		top_tv_left = (TextView) findViewById(R.id.top_tv_left);
		act_more_tx_intro = (TextView) findViewById(R.id.act_more_tx_intro);
		top_tv_left.setText("返回");

		toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
		toptitle_name1.setText("活动详情");
		act_more_lin_shape = (LinearLayout) findViewById(R.id.act_more_lin_shape);

		act_more_lin_chat = (LinearLayout) findViewById(R.id.act_more_lin_chat);
		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		// All five clickable views share this activity as listener, and onClick tells them apart
		// by view id.
		top_Left_bton.setOnClickListener(this);
		act_more_lin_shape.setOnClickListener(this);
		act_more_lin_chat.setOnClickListener(this);
		act_more_tx_bt_registration.setOnClickListener(this);
		top_right_bton.setOnClickListener(this);
	}

	private void initData() {
		// The loading dialog is dismissed in both the success and the error callback.
		dialog.show();
		String url = "http://app.example/v1/member/showactivity.html?id=" + id;
		// VolleyNet.Http_net is called before the request is added to the shared VolleyNet.mQueue;
		// getOK follows the same order.
		VolleyNet.Http_net(this);
		StringRequest stringRequest = new StringRequest(url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Gson gson = new Gson();
						dialog.dismiss();
						activity_Data_More = gson.fromJson(response,
								Activity_Data_More.class);
						ImageLoader
								.getInstance()
								.displayImage(
										"http://img.example"
												+ activity_Data_More.getData()
														.getActivityInfo()
														.getFace_s(),
										act_more_iv_userImg);
						// The pic field holds several image paths joined by "|". The pipe is
						// escaped because split takes a regex, so "a|b|c" gives three ImagePo
						// entries with ids "1", "2" and "3".
						List<ImagePo> ls = new ArrayList<ImagePo>();
						String[] ss = activity_Data_More.getData()
								.getActivityInfo().getPic().split("\\|");
						for (int i = 0; i < ss.length; i++) {
							ImagePo imagePo = new ImagePo();
							imagePo.setUrl(ss[i]);
							imagePo.setId(i + 1 + "");
							ls.add(imagePo);
						}
						// The private-message entry is hidden when the logged-in user and the
						// organizer are both "male" or both "female"; every other pair leaves it
						// as it was.
						if (MyApplication.loginReturn.getSex()
								.equals("male")
								&& activity_Data_More.getData()
										.getActivityInfo().getSex()
										.equals("male")) {
							act_more_lin_chat.setVisibility(View.GONE);
						}
						if(MyApplication.loginReturn.getSex()
								.equals("female")
								&& activity_Data_More.getData()
										.getActivityInfo().getSex()
										.equals("female")){
							act_more_lin_chat.setVisibility(View.GONE);
						}
						activityImagePaper = new ActivityImagePaper(ls,
								getApplicationContext());
						act_more_iv_backImg.setAdapter(activityImagePaper);
						act_more_tx_address.setText(activity_Data_More
								.getData().getActivityInfo().getAddress());
						// The sign-up count comes from the size of the enroll list, for example
						// three entries show "3人报名".
						act_more_tx_tx_registrationNum.setText(activity_Data_More
								.getData().getEnrollList().size()
								+ "人报名");
						act_more_tx_tx_date.setText(DateUtil
								.DateS(Long.parseLong(activity_Data_More
										.getData().getActivityInfo().getDate())));
						act_more_tx_tx_nickName.setText(activity_Data_More
								.getData().getActivityInfo().getNickname());
						act_more_tx_title.setText(activity_Data_More.getData()
								.getActivityInfo().getTitle());
						// Any sex value other than "male" is shown as female.
						if (activity_Data_More.getData().getActivityInfo()
								.getSex().equals("male")) {
							act_more_tx_tx_age_sex
									.setText("男 "
											+ activity_Data_More.getData()
													.getActivityInfo().getAge());
						} else {
							act_more_tx_tx_age_sex
									.setText("女 "
											+ activity_Data_More.getData()
													.getActivityInfo().getAge());
						}

						// Pay method "Me", "You" or "AA" maps to a label; any other value leaves
						// the label's text unchanged.
						if (activity_Data_More.getData().getActivityInfo()
								.getPay_method().equals("Me")) {
							act_more_tx_type.setText("我请客");
						} else if (activity_Data_More.getData()
								.getActivityInfo().getPay_method()
								.equals("You")) {
							act_more_tx_type.setText("求请客");
						} else if (activity_Data_More.getData()
								.getActivityInfo().getPay_method()
								.equals("AA")) {
							act_more_tx_type.setText("AA制");
						}
						// Only "Female" and "All" are matched; every other value, including "Male"
						// or an unknown value, shows the men-only text.
						if (activity_Data_More.getData().getActivityInfo()
								.getSex_needs().equals("Female")) {
							act_more_tx_tx_only.setText("只限女士");
						} else if (activity_Data_More.getData().getActivityInfo()
								.getSex_needs().equals("All")) {
							act_more_tx_tx_only.setText("男女不限");
						} else {
							act_more_tx_tx_only.setText("只限男士");
						}
						act_more_tx_intro.setText(activity_Data_More.getData()
								.getActivityInfo().getIntro());

						DisplayMetrics outMetrics = new DisplayMetrics();
						ActivityInformationActivity.this.getWindowManager()
								.getDefaultDisplay().getMetrics(outMetrics);
						density = outMetrics.density;
						ViewGroup.LayoutParams params = act_more_gr_regisation_list
								.getLayoutParams();
						// With density 2.0 and three entrants, itemWidth is 100 px, spacingWidth
						// is 4 px, and the grid width below is 3*100 + 3*4 = 312 px.
						int itemWidth = (int) (50 * density);// 每张图片的宽度
						int spacingWidth = (int) (2 * density);
						// The width adds one item width and one spacing for each entrant, so it
						// grows with the list size.
						params.width = (activity_Data_More.getData()
								.getEnrollList().size() * itemWidth)
								+ (activity_Data_More.getData().getEnrollList()
										.size() * spacingWidth);
						act_more_gr_regisation_list
								.setStretchMode(GridView.NO_STRETCH);// 设置拉伸模式
						// Setting the column count to the list size puts every entrant in a single
						// row.
						act_more_gr_regisation_list
								.setNumColumns(activity_Data_More.getData()
										.getEnrollList().size());// 设置列数量=列表集合数
						act_more_gr_regisation_list
								.setHorizontalSpacing(spacingWidth);
						act_more_gr_regisation_list
								.setColumnWidth((int) (itemWidth)); // 设置列表项宽
						act_more_gr_regisation_list.setLayoutParams(params);
						activityMoreJoinListAdapter = new ActivityMoreJoinListAdapter(
								activity_Data_More,
								ActivityInformationActivity.this);
						act_more_gr_regisation_list
								.setAdapter(activityMoreJoinListAdapter);
						// An enroll_id of 0 means the viewer has not signed up and a value above 0
						// means they have; the same test in onClick picks which request to send,
						// so the button text and the action stay in step.
						if (Integer.parseInt(activity_Data_More.getData()
								.getActivityInfo().getEnroll_id()) == 0) {
							act_more_tx_bt_registration.setText("报名约Ta");
						} else if (Integer.parseInt(activity_Data_More
								.getData().getActivityInfo().getEnroll_id()) > 0) {
							act_more_tx_bt_registration.setText("取消报名");
						}
						// When is_mine is "1" the activity belongs to the viewer, and the sign-up
						// button is hidden.
						if(activity_Data_More
								.getData().getActivityInfo().getIs_mine().equals("1")){
							act_more_tx_bt_registration.setVisibility(View.GONE);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						dialog.dismiss();
					}
				});
		// Ten-second initial timeout with one retry; with Volley's backoff multiplier of 1.0 the
		// retry gets a 20-second timeout.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
		VolleyNet.mQueue.add(stringRequest);
	}

	// 0表示未报名 大于0表示已报名
	private void getOK(String type) {
		dialog.show();
		// type is a path ending in "?id=", so "enrollactivity.html?id=" with id "42" gives
		// ".../member/enrollactivity.html?id=42".
		String url = "http://app.example/v1/member/" + type + id;
		VolleyNet.Http_net(this);
		StringRequest stringRequest = new StringRequest(url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						dialog.dismiss();
						// status stays null if the body is not valid JSON, and "0".equals(null) is
						// false, so that case shows the failure dialog.
						String status = null;
						try {
							status = new JSONObject(response)
									.optString("status");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// A status of "0" counts as success, and the page is reloaded through
						// initData so the button text and sign-up count show the new state.
						if ("0".equals(status)) {
							new UserDefinedDialog(
									ActivityInformationActivity.this, "操作成功！",
									null, null).show();
							initData();
						} else {
							new UserDefinedDialog(
									ActivityInformationActivity.this, "操作失败！",
									null, null).show();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network error only the dialog is closed; the user sees no success
						// or failure message.
						dialog.dismiss();
					}
				});
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
		VolleyNet.mQueue.add(stringRequest);
	}

	@Override
	public void onClick(View v) {
		// Until the detail response has set activity_Data_More, every click except the back button
		// is ignored, because the other cases read fields from it.
		if (activity_Data_More == null && v.getId() != R.id.top_Left_bton) {
			return;
		}
		switch (v.getId()) {
		case R.id.act_more_tx_bt_registration:// 报名
			// enroll_id 0 sends the sign-up request and a value above 0 sends the cancel request;
			// a negative value sends nothing.
			if (Integer.parseInt(activity_Data_More.getData().getActivityInfo()
					.getEnroll_id()) == 0) {
				getOK("enrollactivity.html?id=");
			} else if (Integer.parseInt(activity_Data_More.getData()
					.getActivityInfo().getEnroll_id()) > 0) {
				getOK("enrollremove.html?id=");
			}
			break;
		case R.id.act_more_lin_chat:// 私信
			Intent intent = new Intent(getApplicationContext(),
					ChatActivity.class);
			// The organizer's phone goes in as "userId", next to face, nickname, member id and
			// sex. The remaining extras are fixed empty strings or "0", and the key names are used
			// exactly as ChatActivity reads them.
			intent.putExtra("userId",
					activity_Data_More.getData().getActivityInfo().getPhone());
			intent.putExtra("url",
					activity_Data_More.getData().getActivityInfo().getFace_s());
			intent.putExtra("nicakName",
					activity_Data_More.getData().getActivityInfo()
							.getNickname());
			intent.putExtra("id",
					activity_Data_More.getData().getActivityInfo()
							.getMember_id());
			intent.putExtra("sex", activity_Data_More.getData()
					.getActivityInfo().getSex());
			intent.putExtra("filepath", "");
			intent.putExtra("money", "");
			intent.putExtra("ischat", "0");
			intent.putExtra("isChatred", "0");
			intent.putExtra("giftName", "");
			startActivity(intent);
			break;
		case R.id.top_Left_bton:
			// The back button only closes this screen, which works even before any data has
			// loaded.
			finish();
			break;
		}
	}
}
