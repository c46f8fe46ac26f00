/*
 * Drives the sign-up screen: a phone, password, code and sex form whose controls send an auth-code
 * GET and a registration POST through the shared VolleyNet queue. A registration reply with status
 * "0" chains into creating the chat account on a worker thread, saving the phone and password to
 * the "mysf" preferences and, 2000 ms later, a login POST. A login status of "0" or "1" then logs
 * into the chat service, loads groups and conversations, and opens FirstActivity or
 * HomeIndexActivity respectively. Each stage reads the phone and password from the EditText fields
 * again instead of passing values along, so their current text is what each step sends.
 */
package com.zalvaria.cc.Reg;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.Login.FirstActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.beans.reg.Authcode;
import com.zalvaria.cc.beans.reg.LoginReturn;
import com.zalvaria.cc.beans.reg.Registered;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.home.HomeIndexActivity;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.TimeCountUtil;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册页面
 */

public class RegisteredActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText reg_et_phone, reg_et_pwd, reg_et_phoneCode;

	private RadioGroup reg_rg_selectSex;

	private TextView reg_iv_Getcode, reg_tx_Agreement;

	private Button reg_bt_ok;

	/**
	 * Last parsed auth-code reply, replaced on every response.
	 */
	private Authcode authcode;

	/**
	 * Last parsed registration reply, replaced on every response.
	 */
	private Registered registered;

	/**
	 * Preferences file "mysf" and its single shared editor are set up in initView; regIM, Login
	 * and EmcLogin all write through this editor, so initView must run before any of them.
	 */
	private SharedPreferences sf;

	private SharedPreferences.Editor editor;

	/**
	 * Sex sent as the "sex" registration parameter, "male" or "female"; it is set by the radio
	 * listener and reassigned in ok(), and stays null if neither button is checked.
	 */
	private String type;
	
	private RadioButton radio0Man, radio1Woan;

	/**
	 * initView must run before the listener is attached, because the listener recolors the radio
	 * fields that initView assigns.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registered);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		setTitleBar("注册");
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();
		initView();

		reg_rg_selectSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Both labels are recolored on every change so only the checked one carries its
				// accent color and the other turns gray "#cdcdcd".
				switch (checkedId) {
				case R.id.radio0Man:
					type = "male";
					radio0Man.setTextColor(Color.parseColor("#2c94ff"));
					radio1Woan.setTextColor(Color.parseColor("#cdcdcd"));

					break;
				case R.id.radio1Woan:
					type = "female";
					radio0Man.setTextColor(Color.parseColor("#cdcdcd"));
					radio1Woan.setTextColor(Color.parseColor("#fd8170"));

					break;

				default:
					break;
				}
			}
		});

	}

	/**
	 * This activity is the click listener for the get-code text, agreement text and confirm
	 * button, and onClick dispatches by view id.
	 */
	private void initView() {
		radio0Man = (RadioButton) findViewById(R.id.radio0Man);
		radio1Woan = (RadioButton) findViewById(R.id.radio1Woan);
		reg_rg_selectSex = (RadioGroup) findViewById(R.id.reg_rg_selectSex);
		reg_et_phone = (EditText) findViewById(R.id.reg_et_phone);
		reg_et_pwd = (EditText) findViewById(R.id.reg_et_pwd);
		reg_et_phoneCode = (EditText) findViewById(R.id.reg_et_phoneCode);
		reg_bt_ok = (Button) findViewById(R.id.reg_bt_ok);
		reg_tx_Agreement = (TextView) findViewById(R.id.reg_tx_Agreement);
		reg_iv_Getcode = (TextView) findViewById(R.id.reg_iv_Getcode);
		reg_bt_ok.setOnClickListener(this);
		reg_iv_Getcode.setOnClickListener(this);
		reg_tx_Agreement.setOnClickListener(this);

		sf = getSharedPreferences("mysf", MODE_PRIVATE);
		editor = sf.edit();
	}

	/**
	 * Only an empty phone is rejected here, with no format check; the phone is URL-encoded into
	 * the query string so characters such as '+' or spaces reach the server intact.
	 */
	private void getCode() {
		if (reg_et_phone.getText().toString().equals("")) {
			ToastUtils.DiyToast(getApplicationContext(), "请输入正确的手机号码！");
		} else {
			if (!NetSattusUtils.isNetworkAvailable(this)) {
				Toast.makeText(this, "网络开小差了", 5000).show();
			} else {
				// Both listeners dismiss the dialog, so every path that shows it also closes it.
				ShowProressDialog();
				String url = "http://app.service.example/"
						+ "v3/member/authcode.html?phone="
						+ Uri.encode(reg_et_phone.getText().toString());
				VolleyNet.Http_net(getApplicationContext());
				StringRequest stringRequest = new StringRequest(url,
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								Gson gson = new Gson();
								DissMissProressDialog();
								authcode = gson.fromJson(response,
										Authcode.class);
								// Status "0" is the only success; the countdown on the get-code
								// view is created and started only then, and any other status just
								// shows the failure toast.
								if (authcode.getStatus().equals("0")) {
									ToastUtils.DiyToast(
											getApplicationContext(),
											"验证码发送成功！");
									TimeCountUtil timeCountUtil = new TimeCountUtil(
											RegisteredActivity.this, 60000,
											1000, reg_iv_Getcode);

									timeCountUtil.start();
								} else {
									ToastUtils.DiyToast(
											getApplicationContext(),
											"验证码发送失败！");
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								DissMissProressDialog();
								ToastUtils.DiyToast(getApplicationContext(),
										"网络异常！");
							}
						});
				// Volley retry policy: 500000 ms initial timeout, one retry, backoff multiplier
				// 1.0, so the retry's timeout becomes 500000 + 500000 × 1.0 = 1000000 ms.
				stringRequest
						.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
				VolleyNet.mQueue.add(stringRequest);
			}
		}
	}

	/**
	 * Checks run in the order phone, password, code, and only the first failure is shown. Sex is
	 * read again from the radio buttons because the change listener fires only on a change, so a
	 * button checked from the start would otherwise leave type unset.
	 */
	private void ok() {
		final String pwd = reg_et_pwd.getText().toString();
		final String code = reg_et_phoneCode.getText().toString();
		final String phone = reg_et_phone.getText().toString();
		if (radio0Man.isChecked()) {
			type = "male";
		}

		if (radio1Woan.isChecked()) {
			type = "female";
		}
		if (phone.equals("")) {
			ToastUtils.DiyToast(getApplicationContext(), "请输入正确的手机号码！");
		} else if (pwd.equals("") || pwd.length() < 6) {// 如果小于六位
			ToastUtils.DiyToast(getApplicationContext(), "密码太过简单！");
		} else if (code.equals("")) {
			ToastUtils.DiyToast(getApplicationContext(), "验证码不能为空！");
		} else {
			ShowProressDialog();
			// The form body comes from getParams below, which reads the final locals captured
			// here, not the fields' text at send time.
			String url = "http://app.service.example/" + "v3/member/regist.html";
			VolleyNet.Http_net(getApplicationContext());
			StringRequest stringRequest = new StringRequest(
					Request.Method.POST, url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							DissMissProressDialog();
							Gson gson = new Gson();
							registered = gson.fromJson(response,
									Registered.class);
							// The checks are separate ifs, but at most one can match a single
							// status string; a status outside "0", "4", "7", "9", "14" and "16"
							// gives no message, and the dialog was already closed above.
							String status = registered.getStatus();

							if (status.equals("0")) {
								ToastUtils.DiyToast(RegisteredActivity.this,
										"注册成功");
								// Only this success path moves on to chat-account creation.
								regIM();
							}

							if (status.equals("4")) {
								ToastUtils
										.DiyToast(RegisteredActivity.this, "无参数");
							}
							if (status.equals("7")) {
								ToastUtils.DiyToast(RegisteredActivity.this,
										"您已经注册过了");
							}
							if (status.equals("9")) {
								ToastUtils.DiyToast(RegisteredActivity.this,
										"注册失败！");
							}
							if (status.equals("14")) {
								ToastUtils.DiyToast(RegisteredActivity.this,
										"验证码错误！");
							}
							if (status.equals("16")) {
								ToastUtils.DiyToast(RegisteredActivity.this,
										"性别不能为空！");
							}

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							DissMissProressDialog();
							ToastUtils.DiyToast(getApplicationContext(),
									"网络异常！");
						}
					}) {

				// Volley calls this when it encodes the POST body.
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> map = new HashMap<>();
					map.put("phone", phone);
					map.put("password", pwd);
					map.put("code", code);
					map.put("sex", type);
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
		case R.id.reg_iv_Getcode:
			getCode();
			break;
		case R.id.reg_tx_Agreement:
			Intent intent = new Intent(RegisteredActivity.this,
					RegisteredAgreementActivity.class);
			startActivity(intent);
			break;
		case R.id.reg_bt_ok:
			ok();
			break;
		default:
			break;
		}

	}

	/**
	 * Accepts 11-digit numbers starting 130–139, 150–153, 155–159, 180 or 185–189, followed by
	 * exactly eight digits; e.g. "15512345678" matches, while "15412345678" and the 10-digit
	 * "1381234567" do not.
	 */
	public boolean isMobileNO(String mobiles) {
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * createAccountOnServer runs on a new thread, and every toast, preference write and the
	 * delayed login are posted back to the main thread with runOnUiThread.
	 */
	private void regIM() {
		new Thread(new Runnable() {
			public void run() {

				try {
					// 调用sdk注册方法
					EMChatManager.getInstance().createAccountOnServer(
							reg_et_phone.getText().toString(),
							reg_et_pwd.getText().toString());

					// On success the credentials go to "loginname"/"loginpass"; the Handler is
					// created inside runOnUiThread, so it is bound to the main looper and Login
					// runs there 2000 ms later.
					runOnUiThread(new Runnable() {
						public void run() {
							// 保存用户名
							MyApplication.getInstance().setUserName(reg_et_phone.getText().toString());
							editor.putString("loginname", reg_et_phone.getText().toString());
							editor.putString("loginpass", reg_et_pwd.getText().toString());
							editor.commit();
							ToastUtils.DiyToast(RegisteredActivity.this, "注册成功！正在登录");
							Runnable runnable = new Runnable() {
								public void run() {
									Login();
								}
							};
							new Handler().postDelayed(runnable, 2000);

						}
					});

				} catch (final EaseMobException e) {
					// 注册失败
					runOnUiThread(new Runnable() {
						public void run() {
							// Known SDK error codes map to specific string resources; any other
							// code shows Registration_failed followed by the exception message.
							int errorCode = e.getErrorCode();
							if (errorCode == -1001) {
								Toast.makeText(getApplicationContext(),
										getResources().getString(R.string.network_anomalies),
										Toast.LENGTH_SHORT).show();
							} else if (errorCode == -1015) {
								Toast.makeText(
										getApplicationContext(),
										getResources().getString(R.string.User_already_exists),
										Toast.LENGTH_SHORT).show();
							} else if (errorCode == -1021) {
								Toast.makeText(
										getApplicationContext(),
										getResources()
												.getString(
														R.string.registration_failed_without_permission),
										Toast.LENGTH_SHORT).show();
							} else if (errorCode == -1025) {
								Toast.makeText(
										getApplicationContext(),
										getResources().getString(
												R.string.illegal_user_name),
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(
										getApplicationContext(),
										getResources().getString(
												R.string.Registration_failed)
												+ e.getMessage(),
										Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}
		}).start();

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RegisteredActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name must match the one passed to onPageStart in onResume so the analytics page
		// span pairs up.
		MobclickAgent.onPageEnd("RegisteredActivity");
		// 保证 onPageEnd 在 onPause 之前调用
		MobclickAgent.onPause(this);
	}

	/**
	 * Set by Login and read later by its getParams and listener, so they hold the values from the
	 * latest Login call; this pwd is separate from the final local pwd in ok().
	 */
	private String account, pwd;

	/**
	 * Called here only from the delayed runnable in regIM; it reads the fields again and POSTs
	 * phone and password to the login endpoint.
	 */
	private void Login() {
		if (!NetSattusUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络开小差了", 5000).show();
		} else {
			account = reg_et_phone.getText().toString();
			pwd = reg_et_pwd.getText().toString();
			if (account.equals("") || pwd.equals("")) {
				ToastUtils.DiyToast(this, "用户名或密码不能为空");
			} else {
				ShowProressDialog();
				VolleyNet.Http_net(getApplicationContext());
				StringRequest stringRequest = new StringRequest(
						Request.Method.POST,
						"http://app.service.example/" + "v3/member/login.html",
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								Gson gson = new Gson();
								LoginReturn loginReturn = gson.fromJson(
										response, LoginReturn.class);

								DissMissProressDialog();
								// Stored globally before the status is checked, so
								// MyApplication.loginReturn holds the reply even when login fails.
								MyApplication.loginReturn = loginReturn;
								// Statuses "1" and "0" persist the same state (islogin = 1 plus
								// credentials) and differ only in where EmcLogin navigates
								// afterwards; statuses other than these and "10" give no message.
								if (loginReturn.getStatus().equals("1")) {
									editor.putInt("islogin", 1);
									editor.putString("loginname", account);
									editor.putString("loginpass", pwd);
									editor.commit();
									EmcLogin(loginReturn.getStatus());
								} else if (loginReturn.getStatus().equals("0")) {
									editor.putInt("islogin", 1);
									editor.putString("loginname", account);
									editor.putString("loginpass", pwd);
									editor.commit();
									EmcLogin(loginReturn.getStatus());
								} else if (loginReturn.getStatus().equals("10")) {
									// 10 手机号与密码不匹配
									ToastUtils.DiyToast(
											getApplicationContext(),
											"手机号与密码不匹配！");
								}

							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								DissMissProressDialog();
								ToastUtils.DiyToast(getApplicationContext(),
										"登录失败！");
							}
						}) {

					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						Map<String, String> map = new HashMap<>();
						map.put("phone", account);
						map.put("password", pwd);
						return map;
					}

				};

				stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1,
						1.0f));
				VolleyNet.mQueue.add(stringRequest);
			}
		}
	}

	/***
	 * 登录环信
	 */
	private void EmcLogin(final String status) {
		// status is used only to choose the next screen after the chat login succeeds.
		ShowProressDialog();
		EMChatManager.getInstance().login(
				reg_et_phone.getText().toString(),
				reg_et_pwd.getText().toString(), new EMCallBack() {// 回调
					@Override
					public void onSuccess() {
						// The success work is posted to the main thread because it starts
						// activities and touches the dialog and views.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {

								// 加载环信聊天内容
								EMGroupManager.getInstance().loadAllGroups();
								EMChatManager.getInstance()
										.loadAllConversations();

								MyApplication.getInstance().setUserName(
										reg_et_phone.getText().toString());
								MyApplication.getInstance().setPassword(
										reg_et_pwd.getText().toString());
								SharedPreferences isLoginSet = getSharedPreferences(
										"isLoginSet", MODE_PRIVATE);
								String word = isLoginSet.getString("isLogin",
										"");
								// A missing key reads as "", so a first login always writes "YES".
								if (!word.equals("YES")) {
									SharedPreferences mySharedPreferences = getSharedPreferences(
											"isLoginSet", MODE_PRIVATE);
									mySharedPreferences.edit().putString(
											"isLogin", "YES").commit();

								}
								// The mysf puts were already committed in Login's listener; this
								// commit only flushes anything added since.
								editor.commit();

								initZalvaRiaHelp();

								DissMissProressDialog();
								// No other status can reach this point, because Login calls
								// EmcLogin only for "0" and "1".
								if (status.equals("1")) {
									Intent inten = new Intent(
											RegisteredActivity.this,
											HomeIndexActivity.class);
									startActivity(inten);
									RegisteredActivity.this.finish();
								} else if (status.equals("0")) {
									Intent inten = new Intent(
											RegisteredActivity.this,
											FirstActivity.class);
									startActivity(inten);
									RegisteredActivity.this.finish();
								}

								// Groups and conversations are loaded a second time; if that
								// throws, the method returns before the nickname update below.
								try {
									EMGroupManager.getInstance()
											.loadAllGroups();
									EMChatManager.getInstance()
											.loadAllConversations();

								} catch (Exception e) {
									e.printStackTrace();
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
										}
									});
									return;
								}

								EMChatManager.getInstance()
										.updateCurrentUserNick(
												MyApplication.currentUserNick
														.trim());

							}
						});
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, String message) {
						DissMissProressDialog();
					}
				});
	}

	/**
	 * Sends a GET to the helpmsg endpoint and ignores both the reply and any error; with a 20000
	 * ms timeout and one retry at multiplier 1.0, the retry waits up to 40000 ms.
	 */
	private void initZalvaRiaHelp() {
		String url = "http://app.service.example/" + "v3/member/helpmsg";
		VolleyNet.Http_net(getApplicationContext());
		StringRequest stringRequest = new StringRequest(url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
		VolleyNet.mQueue.add(stringRequest);
	}
}
