/*
 * Builds the screen for posting a demand: the user enters a title, description, price, meeting
 * address, meeting time and a rough duration, and the fields are checked and POSTed as a form with
 * Volley. The address field is filled in onResume from the shared MyApplication.seleAddress, which
 * onDestroy clears. The meeting time comes from a month-day-hour-minute picker, and withYear plus
 * isTrueDate accept only a future time. A status of "0" in the reply shows a dialog, then opens
 * the list of the user's demands and closes this screen.
 */
package com.zalvaria.cc.demand;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.home.NewBaiduMapListActivity;
import com.zalvaria.cc.pickerView.TimePickerView;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.UpdatePhotosPopWindow;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form screen whose submit path is releaseDemand; its other methods wire up input and format
 * picked dates.
 */
public class ReleaseDemandActivity extends BaseActivity {
	private EditText release_demand_address, release_et_demandName,
			release_et_demandInfo, release_et_price;
	private RadioGroup release_demand_rg_select_time;
	private RelativeLayout release_rel_demand_date;
	private TextView release_demand_date, release_tx_demandName_length,
			release_tx_demandSelf_length;
	private Button release_bt_ok;
	private Context mContext;
	private TimePickerView pvTime;
	/**
	 * Cached form values filled in releaseDemand just before checking. demandtime stays "" until a
	 * duration radio button is checked, and that blocks submission.
	 */
	private String demandTitle = "", demandIntro = "", demandPrice = "",
			demandAddress = "",demandtime="";
	/**
	 * Shared by both address-popup handlers; each assignment replaces the previous intent.
	 */
	Intent intent;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ReleaseDemandActivity"); // 统计页面
		MobclickAgent.onResume(this);
		// An empty seleAddress means nothing was chosen, so the user's own text is kept instead of
		// being wiped.
		if(!MyApplication.seleAddress.equals("")){
			release_demand_address.setText(MyApplication.seleAddress);
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared address so the next time this screen opens it does not start with this
		// one's address.
		MyApplication.seleAddress="";
	}


	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ReleaseDemandActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_release_demand);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		setTitleBar("发布需求");
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();
		mContext = this;

		initView();
		release_demand_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Popup with three handlers. The first opens the map screen, the second opens the
				// address editor, and the third does nothing. Both screens are started with type
				// "0".
				UpdatePhotosPopWindow updatePhotosPopWindow=new UpdatePhotosPopWindow(ReleaseDemandActivity.this, 
						new View.OnClickListener() {
				    		
							@Override
							public void onClick(View arg0) {
								// 定位所在位置
								intent=new Intent(ReleaseDemandActivity.this,NewBaiduMapListActivity.class);
								intent.putExtra("type", "0");
								startActivity(intent);
							}
						}, 
				    	new View.OnClickListener() {
				    		
							@Override
							public void onClick(View arg0) {
								// 编辑地址
								intent=new Intent(ReleaseDemandActivity.this,EditAddressActivity.class);
								intent.putExtra("type", "0");
								startActivity(intent);
							}
						}, 
				    	new View.OnClickListener() {
				    		
							@Override
							public void onClick(View arg0) {
							}
						},"具体地点","大概地点", "#ff6450", "#0076fe");
				updatePhotosPopWindow.showPopupWindow(ReleaseDemandActivity.this,release_demand_address);
			}
		});
		release_rel_demand_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new picker is built on each tap of the date row, with no earlier choice
				// carried over.
				pvTime = new TimePickerView(ReleaseDemandActivity.this,
						TimePickerView.Type.MONTH_DAY_HOUR_MIN);
				// 控制时间范围

				Calendar calendar = Calendar.getInstance();
				// Calendar.MONTH is zero-based, so when the current month is March this passes 1
				// and 2.
				pvTime.setRange(calendar.get(Calendar.MONTH) - 1,
						calendar.get(Calendar.MONTH));
				pvTime.setTime(new Date());
				pvTime.setCyclic(false);
				pvTime.setCancelable(true);
				// 时间选择后回调
				pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date) {
						// The picker stays open on a past time and only a toast is shown. A valid
						// pick is stored as the year-prefixed string that releaseDemand sends as
						// "time".
						if (isTrueDate(withYear(date))) {
							pvTime.dismiss();
							release_demand_date.setText(withYear(date));
						} else {
							ToastUtils.DiyToast(ReleaseDemandActivity.this,
									"请选择一个比较合适的时间段");
						}

					}
				});
				// The date text only gets its click handler once the row has been tapped, so
				// tapping the text first does nothing here.
				release_demand_date
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								pvTime.show();
							}
						});
			}
		});
		release_et_demandName.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows the live character count out of 18. Nothing here limits the length.
				release_tx_demandName_length.setText(s.length() + "/18字");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		release_et_demandInfo.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Same live counter for the description, out of 300 characters.
				release_tx_demandSelf_length.setText(s.length() + "/300字");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		release_bt_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				releaseDemand();
			}
		});
		// Maps the four duration buttons to the codes "1" to "4", which are sent as aboutTime.
		release_demand_rg_select_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.release_demand_rb1:
					demandtime="1";
					break;
				case R.id.release_demand_rb2:
					demandtime="2";
					break;	
				case R.id.release_demand_rb3:
					demandtime="3";
					break;
				case R.id.release_demand_rb4:
					demandtime="4";
					break;
				}
			}
		});
	}

	private void initView() {
		release_tx_demandName_length = (TextView) findViewById(R.id.release_tx_demandName_length);
		release_tx_demandSelf_length = (TextView) findViewById(R.id.release_tx_demandSelf_length);
		release_demand_date = (TextView) findViewById(R.id.release_demand_date);
		release_rel_demand_date = (RelativeLayout) findViewById(R.id.release_rel_demand_date);
		release_demand_address = (EditText) findViewById(R.id.release_demand_address);
		release_demand_address.setHintTextColor(Color.parseColor("#8FD7A4"));
		release_demand_date.setHintTextColor(Color.parseColor("#8FD7A4"));
		release_demand_address.setHint("添加约见地点");
		release_et_demandName = (EditText) findViewById(R.id.release_et_demandName);
		release_et_price = (EditText) findViewById(R.id.release_et_price);
		release_et_demandInfo = (EditText) findViewById(R.id.release_et_demandInfo);
		release_bt_ok = (Button) findViewById(R.id.release_bt_ok);
		release_demand_rg_select_time=(RadioGroup)findViewById(R.id.release_demand_rg_select_time);
	}

	/**
	 * Formats as month-day, two spaces, then hour:minute. withYear puts the year in front.
	 */
	public static String getTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd  HH:mm");
		return format.format(date);
	}

	/**
	 * Adds a year to a picked date, which has none. If the picked month comes before the current
	 * month, the next year is used. For example, with the current month at index 10 and a pick in
	 * month 1, the result is the current year plus one. A pick later in the current month keeps
	 * the current year.
	 */
	static String withYear(Date date) {
		Calendar now = Calendar.getInstance();
		Calendar picked = Calendar.getInstance();
		picked.setTime(date);
		int year = now.get(Calendar.YEAR);
		if (picked.get(Calendar.MONTH) < now.get(Calendar.MONTH)) {
			year++;
		}
		return year + "-" + getTime(date);
	}

	/**
	 * 判断输入日期是否超过当前日期
	 * 
	 * @param inputDateStr
	 */
	public static boolean isTrueDate(String inputDateStr) {
		try {
			// The format and parse round trip cuts the current time to whole minutes. A time
			// inside the current minute is therefore not after it and is rejected.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date currTime = df.parse(df.format(new Date(System
					.currentTimeMillis())));
			Date inputDate = df.parse(inputDateStr);
			// Strictly after, so a time equal to now gives false. Parse errors are caught below
			// and also give false.
			if (inputDate.after(currTime)) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private void releaseDemand() {
		// Network check comes first, so no field is read or checked while offline.
		if (!NetSattusUtils.isNetworkAvailable(mContext)) {
			ToastUtils.DiyToast(mContext, "网络开小差了");
		} else {
			demandTitle = release_et_demandName.getText().toString();
			demandIntro = release_et_demandInfo.getText().toString();
			demandPrice = release_et_price.getText().toString();
			demandAddress = release_demand_address.getText().toString();
			
			// Only the first failed check shows a toast. A title needs at least 3 characters: "ab"
			// fails and "abc" passes. The description must pass both length checks, so it needs at
			// least 11 characters.
			if (demandTitle.equals("")) {
				ToastUtils.DiyToast(mContext, "需求名称不能为空！");
			}else if(demandTitle.length()<=2){
				ToastUtils.DiyToast(mContext, "需求名称不得小于2个字！");
			}else if(demandIntro.length()<=2){
				ToastUtils.DiyToast(mContext, "需求介绍不得小于2个字！");
			} else if (demandIntro.equals("")) {
				ToastUtils.DiyToast(mContext, "需求介绍不能为空！");
			} else if (demandIntro.length()<=10){
				ToastUtils.DiyToast(mContext, "需求介绍不得小于10个字！");
			}else if (demandtime.equals("")){
				ToastUtils.DiyToast(mContext, "请选择大致邀约时长！");
			}else if (demandPrice.equals("")) {
				ToastUtils.DiyToast(mContext, "愿付价格不能为空！");
			} else if (release_demand_date.getText().toString().equals("")) {
				ToastUtils.DiyToast(mContext, "约见时间不能为空！");
			} else if (demandAddress.equals("")) {
				ToastUtils.DiyToast(mContext, "约见地点不能为空！");
			} else {
				// Both the success and the error listener dismiss this dialog.
				ShowProressDialog();
				String url = "http://api.demandapp.example/v3/member/addDemand";
				VolleyNet.Http_net(mContext);
				StringRequest stringRequest = new StringRequest(Request.Method.POST,
						url, new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								DissMissProressDialog();
								// Stays "" if the reply is not valid JSON. That matches no branch,
								// so the user then sees nothing beyond the dismissed dialog.
								String status = "";
								try {
									JSONObject jsonObject = new JSONObject(
											response);
									status = jsonObject.optString("status");
								} catch (JSONException e) {
									e.printStackTrace();
								}

								// On success the dialog is shown first. The next screen opens 1500
								// ms later, and this activity is finished so Back does not return
								// to the filled form.
								if (status.equals("0")) {
									UserDefinedDialog ud = new UserDefinedDialog(
											mContext,"需求发布成功,待审核！", "", 0.85, "立即查看",
											null, null, true);
									ud.show();
									Runnable runnable = new Runnable() {
										@Override
										public void run() {
											Intent intent = new Intent(mContext,
													MyReleaseDemandListActivity.class);
											startActivity(intent);
											finish();
										}
									};
									// The Handler binds to the thread running this callback.
									// Volley delivers responses on the main thread by default.
									new Handler().postDelayed(runnable, 1500);
								} else if (status.equals("1")) {
									ToastUtils.DiyToast(mContext, "参数为空！");
								} else if (status.equals("2")) {
									ToastUtils.DiyToast(mContext, "需求名称不能为空！");
								} else if (status.equals("4")) {
									ToastUtils.DiyToast(mContext, "需求介绍不能为空！");
								} else if (status.equals("5")) {
									ToastUtils.DiyToast(mContext, "技邀约时间不能为空！");
								} else if (status.equals("6")) {
									ToastUtils.DiyToast(mContext, "邀约地点不能为空！");
								} else if (status.equals("7")) {
									ToastUtils.DiyToast(mContext, "邀约大致时长不能为空！");
								}else if (status.equals("7")) {
									ToastUtils.DiyToast(mContext, "抱歉,需求发布失败！");
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// Covers every Volley failure, such as timeout, no connection or
								// HTTP error.
								DissMissProressDialog();
								ToastUtils.DiyToast(mContext, "服务器出错了！");
							}
						}) {
					// Called when the request body is built. The description and time are read
					// from the views then, not taken from the cached fields.
					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						Map<String, String> map = new HashMap<String, String>();
						map.put("title", demandTitle);
						map.put("intro", release_et_demandInfo.getText()
								.toString());
						map.put("place", demandAddress);
						map.put("reward", demandPrice);
						map.put("time", release_demand_date.getText()
								.toString());
						map.put("aboutTime", demandtime);
						return map;
					}
				};
				// 500000 ms initial timeout, one retry, and a backoff multiplier of 1.0, so the
				// retry uses the same timeout.
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1,
						1.0f));
				VolleyNet.mQueue.add(stringRequest);
			}
		}
	}
}
