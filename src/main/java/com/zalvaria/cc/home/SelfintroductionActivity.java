/*
 * Lets the user edit their self-introduction and save it to the server. onCreate reads the current
 * text from the "self" extra and puts it in the edit box. The right header button calls AddData,
 * which checks the text and the network, then POSTs the text through the shared VolleyNet queue.
 * When the server returns status "0", it sends a broadcast on action and closes the screen two
 * seconds later. The left button closes the screen without saving.
 */
package com.zalvaria.cc.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfintroductionActivity extends PublicActivity implements View.OnClickListener {
	/**
	 * Broadcast action sent only after a successful save, with the extra "data" set to "true".
	 */
	public static final String action = "com.zalvaria.cc.broadcast.action";
	private EditText self_in_et_edit;
	private TextView toptitle_name1;// 标题
	private TextView top_tv_right;// 右侧内容
	private TextView top_tv_left;// 左侧内容
	private LinearLayout top_Left_bton, top_right_bton;
	private ImageView top_iv_return, top_iv_right;
	private String self;
	LoadingDialog dialog;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SelfintroductionActivity"); // 统计页面
		MobclickAgent.onResume(this);          //统计时长
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SelfintroductionActivity");
		// 保证 onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(this);
	}

	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actiivty_selfintroduction);
		dialog=new LoadingDialog(this);
		Intent intent = getIntent();
		// Is null when the caller omits the extra; setText(null) then leaves the box empty.
		self= intent.getStringExtra("self");
		initView();
	}

	/**
	 * 初始化UI
	 */
	private void initView() {
		self_in_et_edit= (EditText) findViewById(R.id.self_in_et_edit);
		self_in_et_edit.setText(self);
		toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
		toptitle_name1.setText("自我介绍");
		top_tv_right = (TextView) findViewById(R.id.top_tv_right);
		top_tv_right.setText("保存");
		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		top_right_bton = (LinearLayout) findViewById(R.id.top_right_bton);

		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
		top_iv_right = (ImageView) findViewById(R.id.top_iv_right);

		top_Left_bton.setOnClickListener(this);
		top_right_bton.setOnClickListener(this);

	}

	/**
	 * 联网获取提交数据
	 */

	private void AddData() {
		// Only the exact empty string is rejected; a dialog explains why and nothing is sent.
		if (self_in_et_edit.getText().toString().equals("")) {
			new UserDefinedDialog(this, "内容不能为空！", null, null).show();
		}else {
		// This return comes before dialog.show(), so the offline path has no loading dialog to
		// dismiss.
		if (!NetSattusUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络开小差了", 5000).show();
			return;
		}
			dialog.show();
			String url = "http://app.sample-host.example/v1/member/introsetting.html";
			// Runs before VolleyNet.mQueue is used at the end of this method.
			VolleyNet.Http_net(getApplicationContext());
			StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							// Dismissed first, so the loading dialog closes whatever the response
							// body holds.
							dialog.dismiss();
							// If the body is not JSON, status stays null and the failure toast
							// shows, because "0".equals(null) is false.
							String status = null;
							try {
								status = new JSONObject(response).optString("status");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if ("0".equals(status)) {
								ToastUtils.DiyToast(getApplicationContext(), "操作成功！");
								Intent intent1 = new Intent(action);
				        		intent1.putExtra("data","true");
								sendBroadcast(intent1);
								// The screen is not closed at once: finish runs 2000 ms later
								// through a Handler on the main thread.
								Runnable r = new Runnable() {
									public void run() {
										finish();
									}
								};
								Handler m = new Handler();
								m.postDelayed(r, 2000);

							} else {
								ToastUtils.DiyToast(getApplicationContext(), "操作失败！");
							}
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					dialog.dismiss();
					ToastUtils.DiyToast(getApplicationContext(),"服务器异常！");
				}
			}) {
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					// Volley calls getParams when it builds the body, so the text is read at send
					// time as the form field "intro".
					Map<String, String> map = new HashMap<String, String>();

					map.put("intro", self_in_et_edit.getText().toString());


					return map;
				}
			};
			// The first argument is the initial timeout in milliseconds (500000 ms, that is 500
			// s); retry count and backoff use Volley's defaults.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,

					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

			VolleyNet.mQueue.add(stringRequest);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the two header buttons get this listener in initView, so any other id does nothing.
		switch (v.getId()) {
			case R.id.top_Left_bton:
				finish();
				break;

			case R.id.top_right_bton:
					AddData();

				break;
		}

	}
}
