/*
 * Lets the user edit the introduction of an existing skill appointment. onCreate reads the id,
 * title, price, duration and intro from the launching Intent, and initView shows them. A
 * TextWatcher keeps a live character count, and the OK button calls addInvitation. addInvitation
 * checks network and length, then POSTs skill_order_id and intro through Volley. A response status
 * of "0" shows a dialog and, 2.5 s later, opens SkillsOrdersListTabeActivity and finishes; other
 * listed codes show toasts. Umeng page tracking is paired across onResume and onPause.
 */
package com.zalvaria.cc.demand;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.utils.Encoding_String;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditAppointmentSkillActivity extends BaseActivity {
	
	/**
	 * Display-only views filled once in initView from the Intent extras.
	 */
	private TextView appointment_skill_title,appointment_skill_price,appointment_skill_unit,appointment_skill_self_size;
	private EditText appointment_skill_et_info;
	private Button appointment_skill_bt_ok;
	private String title="";
	private String price="";
	private String abouttime="";
	private String member_id="";
	private String intro="";
	private String id="";
	
	private Intent intent;
	
	@Override
	public void onResume() {
		super.onResume();
		//友盟页统计
		MobclickAgent.onPageStart("EditAppointmentSkillActivity"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
	
	@Override
	public void onPause() {
		super.onPause();
		//友盟页统计
		MobclickAgent.onPageEnd("EditAppointmentSkillActivity"); 
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_appointment_demand);

		setImmerseLayout(findViewById(R.id.common_back));

		initBackButton();
		
		intent = getIntent();
		id= intent.getStringExtra("id");
		title= intent.getStringExtra("title");
		member_id= intent.getStringExtra("member_id");
		price= intent.getStringExtra("price");
		abouttime= intent.getStringExtra("about_time");
		// All extras are read before initView, because initView writes them straight into the
		// views.
		intro= intent.getStringExtra("intro");
		
		setTitleBar("编辑技能预约");
		
		// 设置居中的按钮 是否显示
		setHideCenterBtn();

		// 设置保存的按钮 是否显示
		setHideSaveBtn();

		// 设置右边的按钮 是否显示
		setHideRightBtn();
		
		initView();
		
		// 给我们的EditText设置内容发生改变的时候
		appointment_skill_et_info.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows the current length against 300, e.g. 42 characters give "42/300字"; the
				// watcher only reports the length and does not cut input.
				appointment_skill_self_size.setText(s.length() + "/300字");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		appointment_skill_bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addInvitation();
			}
		});
	}

	private void initView() {
		appointment_skill_self_size = (TextView) findViewById(R.id.appointment_skill_self_size);
		appointment_skill_title = (TextView) findViewById(R.id.appointment_skill_title);
		appointment_skill_price = (TextView) findViewById(R.id.appointment_skill_price);
		appointment_skill_unit = (TextView) findViewById(R.id.appointment_skill_unit);
		appointment_skill_et_info = (EditText) findViewById(R.id.appointment_skill_et_info);
		appointment_skill_bt_ok = (Button) findViewById(R.id.appointment_skill_bt_ok);
		
		// The title passes through Encoding_String.subStringCN with a limit of 30 before display;
		// price and duration get fixed suffix text.
		appointment_skill_title.setText(Encoding_String.subStringCN(title, 30));
		appointment_skill_price.setText(price+"元/次");
		appointment_skill_unit.setText("约"+abouttime+"小时");
		appointment_skill_et_info.setText(intro);
		// Puts the cursor at the end of the pre-filled intro, using the length of the same string
		// just set.
		appointment_skill_et_info.setSelection(intro.length());
	}
	private void addInvitation() {
		// The network check comes first, so no request is built while offline.
		if (!NetSattusUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络开小差了", 5000).show();
		} else {
			if (appointment_skill_et_info.getText().toString().equals("")) {
				ToastUtils.DiyToast(this, "自我介绍不能为空！");
			} else if (appointment_skill_et_info.getText().toString().length() < 10) {
				ToastUtils.DiyToast(this, "自我介绍不能小于10个字！");
			} else {
				// The progress dialog is dismissed in both the success and the error listener.
				ShowProressDialog();
				String url = "http://app.example/v3/member/editskillinvitation";
				// Called before VolleyNet.mQueue is used below to queue the request.
				VolleyNet.Http_net(getApplicationContext());
				StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url, new Response.Listener<String>() {
					@Override
					public void onResponse(String s) {
						DissMissProressDialog();
						// status stays empty if the body is not JSON, so no branch below matches
						// and the user sees nothing beyond the dismissed dialog.
						String status = "";
						try {
							JSONObject jsonObject = new JSONObject(s);
							status = jsonObject.optString("status");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						if(status.equals("0")){
							final UserDefinedDialog mUserDefinedDialog=new UserDefinedDialog(EditAppointmentSkillActivity.this,"修改成功\n请等候对方的反馈","",0.85,"知道了",null,null,true);
							mUserDefinedDialog.show();
							Runnable runnable = new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(EditAppointmentSkillActivity.this,SkillsOrdersListTabeActivity.class);
									startActivity(intent);
									finish();
								}
							};
							// The Handler binds to the main thread, where Volley delivers
							// responses. The user gets 2500 ms to read the success dialog before
							// navigation.
							new Handler().postDelayed(runnable, 2500);
						}
						// Each known failure code maps to its own toast; codes not listed show
						// nothing.
						if(status.equals("1")){
							ToastUtils.DiyToast(getApplicationContext(), "无技能ID！");
						}
						if(status.equals("2")){
							ToastUtils.DiyToast(getApplicationContext(), "技能描述不能为空！");
						}
						if(status.equals("5")){
							ToastUtils.DiyToast(getApplicationContext(), "没有该技能！");
						}
						if(status.equals("6")){
							ToastUtils.DiyToast(getApplicationContext(), "自己发布的技能不可以邀请！");
						}
						if(status.equals("9")){
							ToastUtils.DiyToast(getApplicationContext(), "操作失败！");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						DissMissProressDialog();
						// Any network or HTTP error gives the same generic failure toast.
						ToastUtils.DiyToast(getApplicationContext(), "操作失败！");
					}
				}
				){
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						Map<String, String> params = new HashMap<String, String>();
						// The intro is read from the edit box at send time, so edits made after
						// the length check are what the server receives.
						params.put("skill_order_id", id);
						params.put("intro", appointment_skill_et_info.getText().toString());
						return params;
					}
				};
				// Timeout is 500 × 1000 = 500000 ms, with one retry; a backoff multiplier of 1.0
				// keeps the retry timeout the same.
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(500 * 1000, 1, 1.0f));
				// Queued on the shared Volley queue; the listeners above run when the request
				// completes.
				VolleyNet.mQueue.add(stringRequest);
			}
		}
	}
}
