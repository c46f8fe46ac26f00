/*
 * Lets the user set their view on sex by picking one of six server-supplied options or typing free
 * text, then saves it to the member profile. onCreate reads the current value from the about_sex
 * intent extra and builds the views. initData then fetches the six option labels, writes them into
 * the check boxes and highlights the one equal to the current value. Tapping an option copies its
 * label into the edit box and restyles all six so only that one is highlighted; saveData posts the
 * edit box, not the check boxes. A successful save sends a broadcast on action and closes the
 * screen two seconds later.
 */
package com.zalvaria.cc.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.loves.AttitudeSex;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks: the six option boxes, the back area and the submit area all route to
 * onClick.
 */
public class MyloveSexSelectActivity extends PublicActivity implements View.OnClickListener{
	/**
	 * Holds the text that is submitted; it is filled either by tapping an option or by typing.
	 */
	private EditText mylove_select_etit;
	private CheckBox text1, text2, text3, text4, text5, text6;
	private LinearLayout top_Left_bton,top_right_bton;
	private TextView toptitle_name1;
	/**
	 * Tracks which of the six options was highlighted by a tap; onClick keeps at most one of these
	 * true and skips all restyling when the tapped option's flag is already set.
	 */
	private boolean isC1 = false;
	private boolean isC2 = false;
	private boolean isC3 = false;
	private boolean isC4 = false;
	private boolean isC5 = false;
	private boolean isC6 = false;
	/**
	 * Current value passed in by the caller as the about_sex extra; it is compared with the loaded
	 * labels to choose the first highlight and is shown in the edit box.
	 */
	private String about_sex="";
	/**
	 * Broadcast action sent after a successful save, with the extra data set to "true".
	 */
	public static final String action = "com.zalvaria.cc.broadcast.action";
	private TextView top_tv_right;
	private ImageView top_iv_return, top_iv_right;
	/**
	 * Option labels parsed from the server; it stays null if the response has a non-zero status or
	 * fails to parse.
	 */
	private AttitudeSex attitudeSex;
	/**
	 * Shown while a request is in flight and dismissed in both the success and the error
	 * listeners.
	 */
	LoadingDialog dialog;

	/**
	 * Gets the six option boxes only once the labels arrive, so the highlight loop can compare
	 * each box's text with about_sex.
	 */
	private List<CheckBox> lsbutton = new ArrayList<CheckBox>();

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page tracking, paired with onPageEnd and onPause in onPause.
		MobclickAgent.onPageStart("MyloveSexSelectActivity"); //统计页面
		//友盟统计
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyloveSexSelectActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mylovesex_select);
		// Created before initData, which shows it at once when the network is available.
		dialog=new LoadingDialog(MyloveSexSelectActivity.this);
		// Read before initData so the current value is known when the labels come back.
		about_sex= getIntent().getStringExtra("about_sex");
		// initView must run before initData, because the response listener writes into the check
		// boxes and the edit box.
		initView();
		initData();
	}

	/**
	 * Binds the title bar and option views, sets the title and submit labels, hides the right icon
	 * and registers this activity as the listener for every clickable view.
	 */
	private void initView() {
		mylove_select_etit = (EditText) findViewById(R.id.mylove_select_etit);
		toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
		toptitle_name1.setText("对性的看法");
		top_tv_right=(TextView) findViewById(R.id.top_tv_right);
		text1 = (CheckBox) findViewById(R.id.text1);
		text2 = (CheckBox) findViewById(R.id.text2);
		text3 = (CheckBox) findViewById(R.id.text3);
		text4 = (CheckBox) findViewById(R.id.text4);
		text5 = (CheckBox) findViewById(R.id.text5);
		text6 = (CheckBox) findViewById(R.id.text6);
		top_tv_right.setText("提交");
		top_Left_bton=(LinearLayout) findViewById(R.id.top_Left_bton);
		top_right_bton=(LinearLayout) findViewById(R.id.top_right_bton);
		top_iv_return=(ImageView) findViewById(R.id.top_iv_return);
		top_iv_right=(ImageView) findViewById(R.id.top_iv_right);
		top_iv_right.setVisibility(View.INVISIBLE);
		top_Left_bton.setOnClickListener(this);
		top_right_bton.setOnClickListener(this);
		text1.setOnClickListener(this);
		text2.setOnClickListener(this);
		text3.setOnClickListener(this);
		text4.setOnClickListener(this);
		text5.setOnClickListener(this);
		text6.setOnClickListener(this);

	}

	/**
	 * Each option case turns the tapped box orange with white text and the other five back to the
	 * default background with #f3be54 text, sets only that box's flag, and copies its label into
	 * the edit box. For example, tapping text3 while isC3 is false sets isC3 true, clears the
	 * other five flags and puts text3's label in the edit box; a second tap on text3 then does
	 * nothing in this switch.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.text1:
			if (!isC1) {
				text1.setBackgroundResource(R.drawable.loves_select_background_orage);
				text2.setBackgroundResource(R.drawable.love_selects_background);
				text3.setBackgroundResource(R.drawable.love_selects_background);
				text4.setBackgroundResource(R.drawable.love_selects_background);
				text5.setBackgroundResource(R.drawable.love_selects_background);
				text6.setBackgroundResource(R.drawable.love_selects_background);
				text1.setTextColor(Color.WHITE);
				text2.setTextColor(Color.parseColor("#f3be54"));
				text3.setTextColor(Color.parseColor("#f3be54"));
				text4.setTextColor(Color.parseColor("#f3be54"));
				text5.setTextColor(Color.parseColor("#f3be54"));
				text6.setTextColor(Color.parseColor("#f3be54"));
				isC1 = true;
				isC2=false;
				isC3=false;
				isC4=false;
				isC5=false;
				isC6=false;
				mylove_select_etit.setText(text1.getText().toString());
				// Moves the cursor after the copied label so that further typing appends to it.
				mylove_select_etit.setSelection(text1.getText().toString().length());
			}
			break;
			case R.id.text2:

		if (!isC2) {
			text1.setBackgroundResource(R.drawable.love_selects_background);
			text2.setBackgroundResource(R.drawable.loves_select_background_orage);
			text3.setBackgroundResource(R.drawable.love_selects_background);
			text4.setBackgroundResource(R.drawable.love_selects_background);
			text5.setBackgroundResource(R.drawable.love_selects_background);
			text6.setBackgroundResource(R.drawable.love_selects_background);
			isC1 = false;
			isC2=true;
			isC3=false;
			isC4=false;
			isC5=false;
			isC6=false;
			text2.setTextColor(Color.WHITE);
			text1.setTextColor(Color.parseColor("#f3be54"));
			text3.setTextColor(Color.parseColor("#f3be54"));
			text4.setTextColor(Color.parseColor("#f3be54"));
			text5.setTextColor(Color.parseColor("#f3be54"));
			text6.setTextColor(Color.parseColor("#f3be54"));
			mylove_select_etit.setText(text2.getText().toString());
			mylove_select_etit.setSelection(text2.getText().toString().length());
		}

				break;
			case R.id.text3:
				if (!isC3) {
				text1.setBackgroundResource(R.drawable.love_selects_background);
					text2.setBackgroundResource(R.drawable.love_selects_background);
					text3.setBackgroundResource(R.drawable.loves_select_background_orage);
					text4.setBackgroundResource(R.drawable.love_selects_background);
					text5.setBackgroundResource(R.drawable.love_selects_background);
					text6.setBackgroundResource(R.drawable.love_selects_background);
					isC3 = true;
					isC1=false;
					isC2=false;
					isC4=false;
					isC5=false;
					isC6=false;
					text3.setTextColor(Color.WHITE);
					text1.setTextColor(Color.parseColor("#f3be54"));
					text2.setTextColor(Color.parseColor("#f3be54"));
					text4.setTextColor(Color.parseColor("#f3be54"));
					text5.setTextColor(Color.parseColor("#f3be54"));
					text6.setTextColor(Color.parseColor("#f3be54"));
					mylove_select_etit.setText(text3.getText().toString());
					mylove_select_etit.setSelection(text3.getText().toString().length());
				}

				break;
			case R.id.text4:
				if (!isC4) {
				text1.setBackgroundResource(R.drawable.love_selects_background);
					text2.setBackgroundResource(R.drawable.love_selects_background);
					text3.setBackgroundResource(R.drawable.love_selects_background);
					text4.setBackgroundResource(R.drawable.loves_select_background_orage);
					text5.setBackgroundResource(R.drawable.love_selects_background);
					text6.setBackgroundResource(R.drawable.love_selects_background);
					isC4 = true;
					isC1=false;
					isC2=false;
					isC3=false;
					isC5=false;
					isC6=false;
					text4.setTextColor(Color.WHITE);
					text1.setTextColor(Color.parseColor("#f3be54"));
					text3.setTextColor(Color.parseColor("#f3be54"));
					text2.setTextColor(Color.parseColor("#f3be54"));
					text5.setTextColor(Color.parseColor("#f3be54"));
					text6.setTextColor(Color.parseColor("#f3be54"));
					mylove_select_etit.setText(text4.getText().toString());
					mylove_select_etit.setSelection(text4.getText().toString().length());
				}

				break;
			case R.id.text5:
				if (!isC5) {
					text1.setBackgroundResource(R.drawable.love_selects_background);
					text2.setBackgroundResource(R.drawable.love_selects_background);
					text3.setBackgroundResource(R.drawable.love_selects_background);
					text4.setBackgroundResource(R.drawable.love_selects_background);
					text5.setBackgroundResource(R.drawable.loves_select_background_orage);
					text6.setBackgroundResource(R.drawable.love_selects_background);
					isC5 = true;
					isC1=false;
					isC2=false;
					isC3=false;
					isC4=false;
					isC6=false;
					text5.setTextColor(Color.WHITE);
					text1.setTextColor(Color.parseColor("#f3be54"));
					text3.setTextColor(Color.parseColor("#f3be54"));
					text4.setTextColor(Color.parseColor("#f3be54"));
					text2.setTextColor(Color.parseColor("#f3be54"));
					text6.setTextColor(Color.parseColor("#f3be54"));
					mylove_select_etit.setText(text5.getText().toString());
					mylove_select_etit.setSelection(text5.getText().toString().length());
				}

				break;
			case R.id.text6:
				if (!isC6) {
					text1.setBackgroundResource(R.drawable.love_selects_background);
					text2.setBackgroundResource(R.drawable.love_selects_background);
					text3.setBackgroundResource(R.drawable.love_selects_background);
					text4.setBackgroundResource(R.drawable.love_selects_background);
					text5.setBackgroundResource(R.drawable.love_selects_background);
					text6.setBackgroundResource(R.drawable.loves_select_background_orage);
					isC6 = true;
					isC1=false;
					isC2=false;
					isC3=false;
					isC4=false;
					isC5=false;
					text6.setTextColor(Color.WHITE);
					text1.setTextColor(Color.parseColor("#f3be54"));
					text3.setTextColor(Color.parseColor("#f3be54"));
					text4.setTextColor(Color.parseColor("#f3be54"));
					text5.setTextColor(Color.parseColor("#f3be54"));
					text2.setTextColor(Color.parseColor("#f3be54"));
					mylove_select_etit.setText(text6.getText().toString());
					mylove_select_etit.setSelection(text6.getText().toString().length());
				}

				break;
			// Leaves without saving.
			case R.id.top_Left_bton:
				finish();
				break;
			// Submits whatever the edit box holds, which may be typed text rather than one of the
			// labels.
			case R.id.top_right_bton:
				saveData();
				break;
			default:
				break;
		}
	}

	/**
	 * Loads the six option labels with a GET request and then applies the first highlight; without
	 * a network it only shows a toast, and the boxes keep their layout text.
	 */
	private void initData(){
		if (!NetSattusUtils.isNetworkAvailable(MyloveSexSelectActivity.this)){

			Toast.makeText(MyloveSexSelectActivity.this,"网络开小差了",5000).show();
		}  else {
			dialog.show();
			String usly="http://app.example/v1/member/odataList.html?datatype=attitudeSex";

			VolleyNet.Http_net(this);
			StringRequest stringRequest =new StringRequest(usly, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					Gson gson = new Gson();
					dialog.dismiss();
					// An empty body is treated as a server error, and nothing is written into the
					// boxes.
					if (response.equals("")) {
						ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
					}else if(response!=null){
						try {
							JSONObject jasonobject=new JSONObject(response);
							String status=jasonobject.optString("status");
							// Only status "0" builds attitudeSex: keys "1" to "6" of
							// data.attitudeSex map in order to text1 to text6, and optString gives
							// an empty string for a missing key.
							if(status.equals("0")){
								JSONObject dataobject=jasonobject.optJSONObject("data");
								JSONObject userobject=dataobject.optJSONObject("attitudeSex");
								attitudeSex=new AttitudeSex();
								attitudeSex.setStu1(userobject.optString("1"));
								attitudeSex.setStu2(userobject.optString("2"));
								attitudeSex.setStu3(userobject.optString("3"));
								attitudeSex.setStu4(userobject.optString("4"));
								attitudeSex.setStu5(userobject.optString("5"));
								attitudeSex.setStu6(userobject.optString("6"));

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Reached on a non-zero status or a parse failure, since attitudeSex is
						// then still null; the boxes are left untouched.
						if (attitudeSex == null) {
							ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
							return;
						}
						text1.setText(attitudeSex.getStu1());
						text2.setText(attitudeSex.getStu2());
						text3.setText(attitudeSex.getStu3());
						text4.setText(attitudeSex.getStu4());
						text5.setText(attitudeSex.getStu5());
						text6.setText(attitudeSex.getStu6());
						lsbutton.add(text1);
						lsbutton.add(text2);
						lsbutton.add(text3);
						lsbutton.add(text4);
						lsbutton.add(text5);
						lsbutton.add(text6);
						// highlight the option matching the current value
						for (int i=0;i<lsbutton.size();i++){
							// Highlights every box whose label equals about_sex and resets the
							// rest, so if about_sex matches none of them all six appear
							// unselected. The isC flags are not set here, so tapping the
							// pre-highlighted box still runs its case in onClick.
							if(lsbutton.get(i).getText().toString().equals(about_sex)){
								lsbutton.get(i).setBackgroundResource(R.drawable.loves_select_background_orage);
								lsbutton.get(i).setTextColor(Color.WHITE);

							}else{
								lsbutton.get(i).setBackgroundResource(R.drawable.love_selects_background);
								lsbutton.get(i).setTextColor(Color.parseColor("#f3be54"));
							}
						}
						// The edit box starts with the caller's value even when it matches no
						// option label.
						mylove_select_etit.setText(about_sex);
						mylove_select_etit.setSelection(about_sex.length());
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					dialog.dismiss();
					String c = volleyError.getMessage();
					// Errors whose message contains "Request aborted" are ignored silently; any
					// other failure shows a network error toast.
					if (c != null && c.contains("Request aborted")) {
					} else {
						ToastUtils.DiyToast(getApplicationContext(), "网络异常！");
					}
				}
			});
			// Volley retry policy with a 500000 ms initial timeout, one retry and a backoff
			// multiplier of 1.0, so the retry uses the same timeout.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));

			VolleyNet.mQueue.add(stringRequest);
		}

	}

	/**
	 * 保存用的方法
	 */
	private void saveData() {

		// Posts the edit box text as the aboutSex form field; nothing is sent when offline or when
		// the box is empty.
		if (!NetSattusUtils.isNetworkAvailable(MyloveSexSelectActivity.this)){

			Toast.makeText(MyloveSexSelectActivity.this,"网络开小差了",5000).show();
		}  else {
			if(mylove_select_etit.getText().toString().equals("")){
				ToastUtils.DiyToast(getApplicationContext(), "内容不能为空！");
			}else{
				dialog.show();
				String usurl="http://app.example/v1/member/newmemberinfoedit.html";

				VolleyNet.Http_net(getApplicationContext());
				StringRequest stringRequest =new StringRequest(Request.Method.POST, usurl, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						dialog.dismiss();
						// Starts as null, so a body that fails to parse leaves status null and the
						// "0".equals check falls through to the failure toast instead of throwing.
						String status=null;
						try {
							JSONObject  object= new JSONObject (response);
							 status=object.optString("status");
						} catch (JSONException e) {
							e.printStackTrace();
						}

						if("0".equals(status)) {
							ToastUtils.DiyToast(getApplicationContext(), "操作成功！");
							// Tells listeners for action that the profile changed; the extra is
							// the string "true".
							Intent intent = new Intent(action);
							intent.putExtra("data", "true");
							sendBroadcast(intent);
							Runnable runnable=new Runnable() {
								@Override
								public void run() {
									finish();
								}
							};
							// Delays finish by 2000 ms on a Handler bound to the current thread's
							// looper.
							new Handler().postDelayed(runnable,2000);

						}else{
							ToastUtils.DiyToast(getApplicationContext(), "操作失败！");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						dialog.dismiss();
						ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
					}
				}
				){
					// Volley calls this when it encodes the POST body, so the edit box is read
					// when the request is sent, not when it is built.
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						Map<String, String> map=new HashMap<String, String>();
						map.put("aboutSex",mylove_select_etit.getText().toString());
						return map;
					}
				};
				// Same retry policy as the load request.
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));

				VolleyNet.mQueue.add(stringRequest);
			}
		}
	}
}
