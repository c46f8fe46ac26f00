/*
 * Lets the user edit a self-introduction and submit it to the server. onCreate reads any existing
 * text from the "info" intent extra, and initView fills the editor with it. The save button calls
 * AddData, which checks connectivity and non-empty input before posting the text. A reply with
 * status "0" sends a broadcast on action with data "true" and closes the screen two seconds later.
 * Any other status, or a network error, only shows a toast.
 */
package com.zalvaria.cc.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfActivity extends BaseActivity {
	/**
	 * Same string as SettingActivity.action, so a receiver registered for it gets broadcasts from
	 * both screens and has to tell them apart by the "data" extra.
	 */
	public static final String action = "com.zalvaria.cc.broadcast.action";// 广播名称
	private EditText feedback_in_et_edit;
	private String info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		setTitleBar("自我介绍");
		// Null when the caller passes no text; initView then leaves the editor empty.
		info = this.getIntent().getStringExtra("info");
		setHideCenterBtn();
		setHideRightBtn();
		initView();

		
		// initView assigns durian_back_lin_save from this layout, so the listener can only be
		// attached after that call.
		durian_back_lin_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 保存
				AddData();
			}
		});
	}
	/**
	 * 初始化
	 */
	private void initView() {
		durian_back_lin_save = (LinearLayout) findViewById(R.id.durian_back_lin_save);

		feedback_in_et_edit = (EditText) findViewById(R.id.feedback_in_et_edit);
		if (info != null) {
			feedback_in_et_edit.setText(info);
			// Puts the cursor after the last character, so typing continues the existing text.
			feedback_in_et_edit.setSelection(info.length());
		}
		// Ripple drawables need API 21, so older devices get a selector background instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			durian_back_lin_save.setBackgroundResource(R.drawable.ripple_bg);
		} else {
			durian_back_lin_save
					.setBackgroundResource(R.drawable.others_button_down_selector);
		}
	}
	/**
	 * 发送自我介绍内容
	 */
	private void AddData() {
		// Offline is checked first, then an exactly empty text; text made only of spaces is still
		// sent.
		if (!NetSattusUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络开小差了", Toast.LENGTH_LONG).show();
		} else if(feedback_in_et_edit.getText().toString().equals("")){
			ToastUtils.DiyToast(getApplicationContext(), "自我介绍内容不能为空！");
		}else {
			ShowProressDialog();
			String url = "http://app.service.example/v3/member/introsetting.html";
			VolleyNet.Http_net(getApplicationContext());
			StringRequest stringRequest = new StringRequest(
					StringRequest.Method.POST, url, new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							DissMissProressDialog();
							// Stays null if the body is not JSON, which falls through to the
							// failure toast.
							String msg = null;
							try {
								JSONObject object = new JSONObject(response);
								msg = object.optString("status");
							} catch (JSONException e) {
								e.printStackTrace();
							}

							if ("0".equals(msg)) {
								ToastUtils.DiyToast(getApplicationContext(),
										"操作成功！");
								Intent intent = new Intent(SelfActivity.action);
								intent.putExtra("data", "true");
								sendBroadcast(intent);// 发无序广播
								// Closing waits 2000 ms so the success toast stays visible; the
								// Handler is created on the main thread, where Volley delivers
								// responses, so finish also runs there.
								Runnable networkTask = new Runnable() {  
								    @Override  
								    public void run() {  
								        // 2000毫秒后关闭页面
								        SelfActivity.this.finish();  
								    }
								};  
								Handler handler = new Handler();  
								handler.postDelayed(networkTask, 2000); // 设置延时时间  

							} else{
								ToastUtils.DiyToast(getApplicationContext(),
										"操作失败！");
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							DissMissProressDialog();
							ToastUtils.DiyToast(getApplicationContext(),
									"服务器异常！");
						}
					}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					// getParams is read when the request is sent, so the editor's text at that
					// moment is what goes out as the form field "intro".
					map.put("intro", feedback_in_et_edit.getText().toString());
					return map;
				}
			};
			// 500000 ms timeout with one retry; with multiplier 1.0 the retry's timeout becomes
			// 500000 + 500000 × 1.0 = 1000000 ms.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
			VolleyNet.mQueue.add(stringRequest);
		}
	}
	/**
	 * 友盟
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one given to onPageEnd in onPause so the page duration can
		// be paired.
		MobclickAgent.onPageStart("SelfActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SelfActivity");
		MobclickAgent.onPause(this);
	}

}
