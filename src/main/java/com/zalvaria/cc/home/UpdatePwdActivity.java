/*
 * Lets a signed-in user change their password: the confirm button calls updatePwd, which checks
 * connectivity and that both fields are filled, then POSTs the old and new passwords as form
 * fields through the shared Volley queue. The status field of the JSON reply picks the outcome. On
 * success the new password replaces the value saved under loginpass in the mysf preferences, and
 * the screen closes two seconds later. onCreate must build the views and the preferences editor
 * before any click can reach updatePwd, and the lifecycle hooks only report page start and end to
 * the analytics agent.
 */
package com.zalvaria.cc.home;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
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

public class UpdatePwdActivity extends BaseActivity implements
		OnClickListener {
	private Button update_pwd_bt_ok;
	private EditText update_pwd_etold_pwd, update_pwd_etNew_pwd;
	/**
	 * Opened in onCreate; the editor is kept so the success path can write the new password
	 * without reopening the preferences.
	 */
	private SharedPreferences sf;
	private SharedPreferences.Editor editor;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UpdatePwdActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UpdatePwdActivity ");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_pwd);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		setTitleBar("修改密码");
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();

		initView();
		sf = getSharedPreferences("mysf", MODE_PRIVATE);
		editor = sf.edit();
	}

	private void initView() {
		update_pwd_bt_ok = (Button) findViewById(R.id.update_pwd_bt_ok);
		update_pwd_etold_pwd = (EditText) findViewById(R.id.update_pwd_etold_pwd);
		update_pwd_etNew_pwd = (EditText) findViewById(R.id.update_pwd_etNew_pwd);
		update_pwd_bt_ok.setOnClickListener(this);
	}

	/**
	 * A request is sent only when the network is up and both fields are non-empty; otherwise a
	 * toast is shown and no progress dialog is opened.
	 */
	private void updatePwd() {
		if (NetSattusUtils.isNetworkAvailable(this)) {
			final String oldPwd = update_pwd_etold_pwd.getText().toString();
			final String newPwd = update_pwd_etNew_pwd.getText().toString();
			if (!oldPwd.equals("") && !newPwd.equals("")) {
				ShowProressDialog();
				String url = "http://app.datingapp.example/v3/member/updatepass";
				// Keep this call ahead of the add to VolleyNet.mQueue at the end of the method.
				VolleyNet.Http_net(getApplicationContext());
				StringRequest stringRequest = new StringRequest(Method.POST,
						url, new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								// The dialog is dismissed before parsing, so every outcome below,
								// including a body that is not JSON, leaves the screen usable.
								DissMissProressDialog();
								JSONObject jsonObject = null;
								try {
									jsonObject = new JSONObject(response);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// A parse failure leaves jsonObject null, and the reply is dropped
								// without any message.
								if (jsonObject == null) {
									return;
								}
								String status = jsonObject.optString("status");
								// Statuses are checked one by one: 0 is success, 1 to 5 and 9 each
								// show their own toast, and any other value shows nothing.
								if (status.equals("0")) {
									editor.putString("loginpass", newPwd);
									editor.commit();
									ToastUtils.DiyToast(
											getApplicationContext(), "修改成功！");
									Runnable goHome = new Runnable() {
										@Override
										public void run() {
											finish();
										}
									};
									// finish runs 2000 ms later so the success toast is visible
									// before the screen closes; Volley delivers this callback on
									// the main thread, so the Handler posts back to it.
									new Handler().postDelayed(goHome, 2000);
								}
								if (status.equals("1")) {
									ToastUtils.DiyToast(
											getApplicationContext(), "没有旧密码！");
								}
								if (status.equals("2")) {
									ToastUtils.DiyToast(
											getApplicationContext(), "没有新密码！");
								}
								if (status.equals("3")) {
									ToastUtils.DiyToast(
											getApplicationContext(),
											"旧密码等于新密码！");
								}
								if (status.equals("4")) {
									ToastUtils.DiyToast(
											getApplicationContext(), "没有参数！");
								}
								if (status.equals("5")) {
									ToastUtils.DiyToast(
											getApplicationContext(), "旧密码错误！");
								}
								if (status.equals("9")) {
									ToastUtils.DiyToast(
											getApplicationContext(), "修改失败！");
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
					// Volley sends these as form-encoded body fields of the POST, using the final
					// locals captured when the button was pressed.
					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						Map<String, String> map = new HashMap<String, String>();
						map.put("oldpass", oldPwd);
						map.put("newpass", newPwd);
						return map;
					}
				};
				// 500000 ms timeout, one retry and a backoff multiplier of 1.0, so the retry also
				// waits up to 500000 ms.
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1,
						1.0f));
				VolleyNet.mQueue.add(stringRequest);
			} else {
				ToastUtils
						.DiyToast(getApplicationContext(), "原密码和新密码不能为空！");
			}
		} else {
			Toast.makeText(UpdatePwdActivity.this, "网络开小差了", 5000).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_pwd_bt_ok:
			updatePwd();
			break;
		default:
			break;
		}
	}
}
