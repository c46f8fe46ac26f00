/*
 * Provides the settings screen: it shows the app's version name and a checkbox whose toggles send
 * the about-status choice to the server, "0" when checked and "1" when unchecked. Rows open help,
 * feedback and password screens, open the official site after confirmation, or clear the cache.
 * Logout runs as a chain: the confirmation sheet calls logoutIM, its success callback runs
 * LoginOut on the UI thread, and a "0" reply clears the saved login in the "mysf" preferences
 * before opening LoginActivity. All requests share one LoadingDialog and the VolleyNet queue.
 */
package com.zalvaria.cc.setting;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.easemob.EMCallBack;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.Login.LoginActivity;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.DataCleanManager;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.utils.VolleyNet;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends PublicActivity implements OnClickListener {
	/**
	 * Static, so the editor and preferences are shared class-wide and outlive the activity; both
	 * are assigned in initView and stay null until a SettingActivity has been created.
	 */
	public static SharedPreferences.Editor editor;
	public static SharedPreferences sf;
	private Button sett_btn_login_out;
	private Intent intent;
	private CheckBox isCheck;
	private TextView toptitle_name1;
	private TextView top_tv_left;
	private LinearLayout top_Left_bton;
	private ImageView top_iv_return;
	private TextView clear;
	private TextView sett_tx_vNo;
	private RelativeLayout my_rel_url;
	private RelativeLayout sett_rel_clear;
	private RelativeLayout sett_rel_help;
	private RelativeLayout sett_rel_Feedback;
	private RelativeLayout sett_rel_updatePwd;
	/**
	 * Loading overlay shared by LoginOut, updateStatus and clear; showDialog declares a local
	 * dialog with the same name, which hides this field inside it.
	 */
	LoadingDialog dialog;
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SettingActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SettingActivity");
		MobclickAgent.onPause(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_ac);
		dialog = new LoadingDialog(this);
		initView();
		DataCleanManager.getFormatSize(1.0);
		// If getVersionName fails, the exception is printed and the label keeps the text from the
		// layout.
		try {
			sett_tx_vNo.setText(getVersionName()+"");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		// The listener is registered after initView has set the initial checked state, so that
		// setup sends no update; every later toggle sends one.
		isCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked) {
					updateStatus("1");
				}else{
					updateStatus("0");
				}
			}
		});
	}

	/**
	 * about_status "0" checks the box and "1" unchecks it; any other value leaves the box
	 * unchanged. initView, by contrast, unchecks on anything other than "0".
	 */
	private void initIsabout() {
		if (MyApplication.loginReturn.getAbout_status().equals("0")) {
			isCheck.setChecked(true);
		}else if(MyApplication.loginReturn.getAbout_status().equals("1")){
			isCheck.setChecked(false);
		}
	}

	private void initView() {
		isCheck = (CheckBox) findViewById(R.id.isCheck);
		sett_btn_login_out = (Button) findViewById(R.id.sett_btn_login_out);
		toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);// 标题
		toptitle_name1.setText("设置");
		my_rel_url = (RelativeLayout) findViewById(R.id.my_rel_url);
		clear = (TextView) findViewById(R.id.clear);
		sett_tx_vNo=(TextView) findViewById(R.id.sett_tx_vNo);

		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);// 返回

		sett_rel_clear = (RelativeLayout) findViewById(R.id.sett_rel_clear);
		sett_rel_help = (RelativeLayout) findViewById(R.id.sett_rel_help);
		sett_rel_Feedback = (RelativeLayout) findViewById(R.id.sett_rel_Feedback);
		sett_rel_updatePwd = (RelativeLayout) findViewById(R.id.sett_rel_updatePwd);

		top_Left_bton.setOnClickListener(this);
		sett_rel_clear.setOnClickListener(this);
		sett_rel_help.setOnClickListener(this);
		sett_rel_Feedback.setOnClickListener(this);
		sett_rel_updatePwd.setOnClickListener(this);

		sett_btn_login_out.setOnClickListener(this);
		my_rel_url.setOnClickListener(this);
		// Mode 0 is MODE_PRIVATE; the "mysf" file also holds the islogin, loginname and loginpass
		// keys that LoginOut resets.
		sf = getSharedPreferences("mysf", 0);
		editor = sf.edit();
		// Only about_status "0" checks the box. getAbout_status must return a non-null value here,
		// or equals throws.
		if (MyApplication.loginReturn.getAbout_status().equals("0")) {
			isCheck.setChecked(true);
		}else{
			isCheck.setChecked(false);
		}
	}
	// 获取版本号
		private String getVersionName() throws NameNotFoundException{
			// 获取packagemanager的实例
			PackageManager packageManager = getPackageManager();
			// getPackageName()是你当前类的包名
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
			// versionName is whatever the manifest declares; if it is null, the caller's +"" shows
			// the text "null".
			String version = packInfo.versionName;
			return version;
		}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sett_rel_clear:
			// clear only shows the overlay and schedules the delayed success toast; the cache
			// deletion itself is done by cleanInternalCache, called right after.
			clear();
			DataCleanManager.cleanInternalCache(this);
			break;
		case R.id.sett_rel_help:// 帮助
			intent = new Intent(getApplicationContext(), HelpActivity.class);
			startActivity(intent);
			break;
		case R.id.sett_rel_Feedback:
			intent = new Intent(getApplicationContext(), FeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.sett_rel_updatePwd:
			intent = new Intent(getApplicationContext(), UpdatePwdActivity.class);
			startActivity(intent);
			break;
		case R.id.my_rel_url:
			// The first listener does nothing. The second checks connectivity first, so the
			// browser is opened with ACTION_VIEW only when a network is available.
			new UserDefinedDialog(this, "确定进入官网？", new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			}, new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!NetSattusUtils.isNetworkAvailable(SettingActivity.this)) {
						Toast.makeText(SettingActivity.this, "网络开小差了", 5000)
								.show();
					}else{
						Uri uri = Uri.parse("http://www.service.example"); // 官网
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(it);
					}
				}
			}).show();
			break;
		case R.id.sett_btn_login_out:
			showDialog();
			break;
		case R.id.top_Left_bton:
			finish();
			break;
		}
	}

	/**
	 * Sends the logout as a GET, because the StringRequest constructor that takes only two
	 * listeners is used. On status "0", it resets islogin, loginname and loginpass, commits,
	 * starts LoginActivity and finishes. Status "9" shows a failure toast. Any other status, or a
	 * body that is not JSON, only dismisses the overlay.
	 */
	private void LoginOut() {
		if (!NetSattusUtils.isNetworkAvailable(SettingActivity.this)) {
			Toast.makeText(SettingActivity.this, "网络开小差了", 5000).show();
		}else{
			dialog.show();
			String url = "http://app.service.example/v1/member/loginout.html";
			VolleyNet.Http_net(getApplicationContext());
			StringRequest stringRequest = new StringRequest(
					url, new Listener<String>() {
						@Override
						public void onResponse(String response) {
							dialog.dismiss();
							JSONObject jsonObject = null;
							try {
								jsonObject = new JSONObject(response);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (jsonObject == null) {
								return;
							}
							String status = jsonObject.optString("status");
							if (status.equals("0")) {
								ToastUtils.DiyToast(getApplicationContext(),
										"操作成功！");
								editor.putInt("islogin", 0);
								editor.putString("loginname", "");
								editor.putString("loginpass", "");
								// commit writes synchronously, so the cleared credentials are
								// stored before LoginActivity starts.
								editor.commit();
								// 退出成功 页面跳转
								Intent intent = new Intent(SettingActivity.this,
										LoginActivity.class);
								startActivity(intent);
								finish();
							}
							if (status.equals("9")) {
								ToastUtils.DiyToast(getApplicationContext(),
										"操作失败！");
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							dialog.dismiss();
							ToastUtils.DiyToast(getApplicationContext(),
									"服务器异常！");

						}
					});
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(
					500000, 1, 1.0f));
			VolleyNet.mQueue.add(stringRequest);
		}
	}

	/**
	 * Logs out of the IM session first; only onSuccess continues to the server logout.
	 * runOnUiThread makes LoginOut, which shows a dialog and toasts, run on the main thread
	 * whatever thread calls the callback.
	 */
	private void logoutIM() {
		MyApplication.getInstance().logout(new EMCallBack() {

			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						LoginOut();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
			}
		});
	}

	/**
	 * Builds a full-width confirmation sheet from logout_dialog. Both buttons dismiss this local
	 * sheet, not the loading overlay; OK also starts logoutIM before dismissing.
	 */
	private void showDialog() {
		View view = getLayoutInflater().inflate(R.layout.logout_dialog, null);
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle1);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		Button logout_buttonOk = (Button) view.findViewById(R.id.logout_buttonOk);
		Button logout_buttonCancle = (Button) view.findViewById(R.id.logout_buttonCancle);
		logout_buttonOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				logoutIM();
				dialog.dismiss();
			}
		});
		logout_buttonCancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Window w= dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0; 
		// The y offset equals the display height, which moves the window down from its gravity
		// position; the width fills the screen and the height wraps the layout.
		int y=getWindowManager().getDefaultDisplay().getHeight();
		lp.y = y;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  
		
		// Pushes the edited attributes to the dialog's window before show; touches outside the
		// sheet do not close it.
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(false);  //false表示点击 Dialog外面的地方不消失
		dialog.show();
	}

	/**
	 * Shows the overlay; a background thread then sleeps 5000 ms and sends what=1 to handler2. The
	 * delay is fixed and does not depend on how long the cleanup takes.
	 */
	private void clear() {
		
		dialog.show();
		new Thread() {
			public void run() {
				Looper.prepare();
				try {
					sleep(5000);
					handler2.sendEmptyMessage(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	/**
	 * Built on the main thread with the no-argument constructor, so it binds to the main looper
	 * and handleMessage runs there even though clear's thread sends the message. Every message
	 * dismisses the overlay; only what=1 also shows a toast.
	 */
	private Handler handler2 = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			dialog.dismiss();
			switch (msg.what) {
			case 1:
				ToastUtils.DiyToast(getApplicationContext(),
						"清理成功！");
				break;
			}
		}

	};

	/**
	 * status is sent as the "type" query parameter and, only when the reply status is "0", copied
	 * into loginReturn's about_status. Any other reply status shows a failure toast.
	 */
	private void updateStatus(final String status) {
		if (!NetSattusUtils.isNetworkAvailable(SettingActivity.this)) {
			Toast.makeText(SettingActivity.this, "网络开小差了", Toast.LENGTH_SHORT).show();
		}else{
			dialog.show();
			String url = "http://app.service.example/v1/member/AboutStatus?type="+status;
			VolleyNet.Http_net(getApplicationContext());
			StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Listener<String>() {
				@Override
				public void onResponse(String response) {
					dialog.dismiss();
					JSONObject jsonObject = null;
					String status2=null;
					try {
						jsonObject = new JSONObject(response);
						status2 = jsonObject.optString("status");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// A body that is not valid JSON leaves status2 null, so the method returns
					// silently after dismissing the overlay.
					if (status2 == null) {
						return;
					}
					if (status2.equals("0")) {
						ToastUtils.DiyToast(getApplicationContext(),
								"操作成功!");
						MyApplication.loginReturn.setAbout_status(status);
					}else{
						ToastUtils.DiyToast(getApplicationContext(),
								"添操作失败!");
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					dialog.dismiss();
					ToastUtils.DiyToast(getApplicationContext(),
							"服务器异常!");

				}
			});
			// Uses the same policy as the other requests: a 500000 ms timeout, one retry and no
			// growth in backoff.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(
					500000, 1, 1.0f));
			VolleyNet.mQueue.add(stringRequest);
		}
		
	}
}
