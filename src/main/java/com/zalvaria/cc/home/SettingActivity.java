/*
 * Settings screen that routes row taps either to other screens or to server calls. The appointment
 * checkbox and its row both call updateStatus, which posts the new about status and, on success,
 * stores it in MyApplication.loginReturn and re-syncs the checkbox through initIsabout. Logging
 * out is a chain: a confirm dialog calls logoutIM, whose success callback runs LoginOut on the UI
 * thread. LoginOut clears the saved login through the static preferences editor, opens
 * LoginActivity, broadcasts "logout" and finishes. Other rows open activities, share a link, show
 * a popup that calls setChat, or clear the cache behind a timed progress dialog.
 */
package com.zalvaria.cc.home;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.easemob.EMCallBack;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.Login.LoginActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.setting.HelpActivity;
import com.zalvaria.cc.setting.UpdatePwdActivity;
import com.zalvaria.cc.utils.BuildDialogUtils;
import com.zalvaria.cc.utils.DataCleanManager;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ShareUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.UpdatePhotosPopWindow;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 * 
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 是否接受约会
	 */
	private RelativeLayout sett_rel_isAccept_appointment;
	/**
	 * Checked means about status "0" (accepting appointments), unchecked means "1"; initIsabout
	 * keeps it in step with MyApplication.loginReturn.
	 */
	private CheckBox isCheck;
	/**
	 * 版本更新
	 */
	private RelativeLayout sett_rel_UpdateNewVersion;

	private RelativeLayout sett_rel_packCode;

	private TextView view_bootm_packName;// 版本号

	private RelativeLayout sett_rel_FaceBack;// 意见反馈

	private Intent intent;

	private RelativeLayout sett_rel_helpCenter;// 帮助中心

	private RelativeLayout sett_rel_Personalauthentication;// 个人认证

	private RelativeLayout sett_rel_logOut;// 退出登录

	private RelativeLayout sett_rel_friend;// 邀请好友

	private RelativeLayout sett_rel_chat;// 交流设置

	/**
	 * Static, and reassigned each time initView runs.
	 */
	public static SharedPreferences sf;// 实例化共享参考对象

	public static SharedPreferences.Editor editor;// 共享参考编辑器对象

	private RelativeLayout sett_rel_updatePwd;// 修改密码

	private RelativeLayout sett_rel_clear;

	/**
	 * Verification state from the "oneSelf" intent extra: "3" shows a pending-review toast, "1" an
	 * already-verified toast, and any other value opens PersonalAuthenticationActivity.
	 */
	private String oneSelf = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		oneSelf = getIntent().getStringExtra("oneSelf");
		setTitleBar("设置");
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();
		initView();
		// Runs before the change listener is attached, so setting the initial checkbox state does
		// not send a request.
		initIsabout();
		isCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Unchecking asks the server for "1" (not accepting), checking asks for "0".
				if (!isChecked) {
					updateStatus("1");
				} else {
					updateStatus("0");
				}
			}
		});
	}

	/**
	 * 初始化操作
	 */
	private void initIsabout() {
		// A status other than "0" or "1" leaves the checkbox as the layout set it.
		if (MyApplication.loginReturn.getAbout_status().equals("0")) {
			// 直接接受约会
			isCheck.setChecked(true);
		} else if (MyApplication.loginReturn.getAbout_status().equals("1")) {
			isCheck.setChecked(false);
		}
	}

	private void setCostomMsg(String msg){
	}

	private void initView() {

		isCheck = ((CheckBox) findViewById(R.id.isCheck));

		sett_rel_UpdateNewVersion = ((RelativeLayout) findViewById(R.id.sett_rel_UpdateNewVersion));

		sett_rel_packCode = ((RelativeLayout) findViewById(R.id.sett_rel_packCode));

		sett_rel_FaceBack = ((RelativeLayout) findViewById(R.id.sett_rel_FaceBack));

		sett_rel_helpCenter = ((RelativeLayout) findViewById(R.id.sett_rel_helpCenter));

		view_bootm_packName = ((TextView) findViewById(R.id.view_bootm_packName));

		sett_rel_clear = ((RelativeLayout) findViewById(R.id.sett_rel_clear));
		sett_rel_friend = ((RelativeLayout) findViewById(R.id.sett_rel_friend));
		sett_rel_chat = ((RelativeLayout) findViewById(R.id.sett_rel_chat));
		sett_rel_Personalauthentication = ((RelativeLayout) findViewById(R.id.sett_rel_Personalauthentication));
		sett_rel_isAccept_appointment = ((RelativeLayout) findViewById(R.id.sett_rel_isAccept_appointment));

		sett_rel_logOut = ((RelativeLayout) findViewById(R.id.sett_rel_logOut));

		sett_rel_updatePwd = ((RelativeLayout) findViewById(R.id.sett_rel_updatePwd1));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			sett_rel_clear.setBackgroundResource(R.drawable.dowon_selector);
			sett_rel_isAccept_appointment.setBackgroundResource(R.drawable.dowon_selector);
			sett_rel_updatePwd.setBackgroundResource(R.drawable.dowon_selector);
			sett_rel_Personalauthentication.setBackgroundResource(R.drawable.dowon_selector);
			sett_rel_packCode.setBackgroundResource(R.drawable.dowon_selector);
			sett_rel_FaceBack.setBackgroundResource(R.drawable.dowon_selector);
			sett_rel_helpCenter.setBackgroundResource(R.drawable.dowon_selector);
			sett_rel_chat.setBackgroundResource(R.drawable.dowon_selector);
			sett_rel_friend.setBackgroundResource(R.drawable.dowon_selector);
			sett_rel_UpdateNewVersion.setBackgroundResource(R.drawable.dowon_selector);
		}else{
			sett_rel_clear.setBackgroundResource(R.drawable.others_button_down_selector);
			sett_rel_updatePwd.setBackgroundResource(R.drawable.others_button_down_selector);
			sett_rel_isAccept_appointment.setBackgroundResource(R.drawable.others_button_down_selector);
			sett_rel_packCode.setBackgroundResource(R.drawable.others_button_down_selector);
			sett_rel_FaceBack.setBackgroundResource(R.drawable.others_button_down_selector);
			sett_rel_helpCenter.setBackgroundResource(R.drawable.others_button_down_selector);
			sett_rel_friend.setBackgroundResource(R.drawable.others_button_down_selector);
			sett_rel_Personalauthentication.setBackgroundResource(R.drawable.others_button_down_selector);
			sett_rel_chat.setBackgroundResource(R.drawable.others_button_down_selector);
			sett_rel_UpdateNewVersion.setBackgroundResource(R.drawable.others_button_down_selector);
		}

		sett_rel_clear.setOnClickListener(this);
		sett_rel_updatePwd.setOnClickListener(this);
		sett_rel_isAccept_appointment.setOnClickListener(this);
		sett_rel_packCode.setOnClickListener(this);
		sett_rel_FaceBack.setOnClickListener(this);
		sett_rel_helpCenter.setOnClickListener(this);
		sett_rel_UpdateNewVersion.setOnClickListener(this);
		sett_rel_Personalauthentication.setOnClickListener(this);
		sett_rel_logOut.setOnClickListener(this);
		sett_rel_friend.setOnClickListener(this);
		sett_rel_chat.setOnClickListener(this);

		//初始化一个专属的sharedpreferences
		sf = getSharedPreferences("mysf", MODE_PRIVATE);
		// sf points at the private preferences file "mysf"; the editor taken here is the one
		// LoginOut writes the cleared login through.
		editor = sf.edit();
		// Shows the versionName of the app's own package, read through getPackageInfo.
		view_bootm_packName.setText(getVersionName(this));

		// Both branches hide the version-update row, so it stays hidden whatever And_type is.
		if (MyApplication.loginReturn.getAnd_type().equals("5")) {
			sett_rel_UpdateNewVersion.setVisibility(View.GONE);
		} else {
			sett_rel_UpdateNewVersion.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 获取版本号
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	/**
	 * Looks up this app's own package; if the lookup throws, the exception is printed and null is
	 * returned.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;

		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);

			return pi;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return pi;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The row flips the stored status: "0" sends "1" and "1" sends "0"; any other stored value
		// sends nothing.
		case R.id.sett_rel_isAccept_appointment:
			//是否接受约会
			if (MyApplication.loginReturn.getAbout_status().equals("0")) {
				updateStatus("1");
			} else if (MyApplication.loginReturn.getAbout_status().equals("1")) {
				updateStatus("0");
			}
			break;
		case R.id.sett_rel_clear:
			//清除缓存
			clear();
			// Removes the internal cache right away; clear() on the line above only runs the
			// 3-second progress dialog and the success toast.
			DataCleanManager.cleanInternalCache(this); // 清理内部缓存
			break;
		case R.id.sett_rel_updatePwd1:
			//修改密码
			intent = new Intent(getApplicationContext(),
					UpdatePwdActivity.class);
			startActivity(intent);
			break;

		case R.id.sett_rel_helpCenter:
			//帮助中心
			intent = new Intent(getApplicationContext(), HelpActivity.class);
			startActivity(intent);
			break;

		case R.id.sett_rel_FaceBack:
			//意见反馈
			intent = new Intent(getApplicationContext(), FeedbackActivity.class);
			startActivity(intent);
			break;

		case R.id.sett_rel_UpdateNewVersion:
			//版本更新
			intent = new Intent(getApplicationContext(),
					UpadteNewVersionActivity.class);
			startActivity(intent);
			break;

		// The first two popup listeners call setChat with type 1 and 2; the third does nothing.
		case R.id.sett_rel_chat:
			//交流设置
			UpdatePhotosPopWindow updatePhotosPopWindow = new UpdatePhotosPopWindow(
					this, new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							setChat(1);
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							setChat(2);
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View view) {
						}
					}, "所有人都不可以和我聊天","所有人都可以和我聊天", "#FF0000", "#0076fe");
			updatePhotosPopWindow.showPopupWindow(this, sett_rel_chat);
			break;
		case R.id.sett_rel_Personalauthentication:
			//个人认证
			if (oneSelf.equals("3")) {
				// 正在审核中
				ToastUtils.DiyToast(this, "正在审核中");
			} else if (oneSelf.equals("1")) {
				// 已经认证过
				ToastUtils.DiyToast(this, "您已经认证过了");
			} else {
				intent = new Intent(this, PersonalAuthenticationActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.sett_rel_friend:
			//邀请好友
			String str = "个人时间交友APP";
			// Shares a fixed site link, logo image and caption through ShareUtils.
			ShareUtils.Share(this, "http://www.service.example/", "http://www.service.example/images/logo.png", str);
			break;
		case R.id.sett_rel_logOut:
			//退出登录
			
			BuildDialogUtils.showQuestionDialog(this, "提示", "您确定要退出当前账号？",
					new BuildDialogUtils.OnClickYesListener() {

						@Override
						public void onClickYes() {
							// IM logout runs first; the server logout in LoginOut starts only from
							// its success callback.
							logoutIM();
						}
					}, new BuildDialogUtils.OnClickNoListener() {

						@Override
						public void onClickNo() {

						}
					});

			break;
		}
	}
	
	/**
	 * 更新自己接受，不接受约会的状态
	 * 0:接受，1:不接受
	 */
	private void updateStatus(final String aboutStatus) {
		if (!NetSattusUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络开小差了", Toast.LENGTH_SHORT).show();
		} else {
			ShowProressDialog();
			// The status travels in the query string; this POST carries no body fields.
			String url = "http://app.service.example/v3/member/AboutStatus?type=" + aboutStatus;
			VolleyNet.Http_net(getApplicationContext());
			StringRequest stringRequest = new StringRequest(
					StringRequest.Method.POST, url, new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							DissMissProressDialog();
							String msg = null;
							try {
								JSONObject object = new JSONObject(response);
								msg = object.optString("status");
							} catch (JSONException e) {
								e.printStackTrace();
							}

							if ("0".equals(msg)) {
								ToastUtils.DiyToast(getApplicationContext(),
										"操作成功!");
								// The new status is stored locally only after the server returns
								// "0", and initIsabout then moves the checkbox to match.
								MyApplication.loginReturn.setAbout_status(aboutStatus);
								initIsabout();
							} else {
								ToastUtils.DiyToast(getApplicationContext(),
										"添操作失败!");
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							DissMissProressDialog();
							ToastUtils.DiyToast(getApplicationContext(),
									"服务器异常!");
						}
					});
			// 500000 ms for the first attempt, then one retry whose timeout grows to 1000000 ms
			// with multiplier 1.0.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
			VolleyNet.mQueue.add(stringRequest);
		}
	}

	/**
	 * 退出登录
	 */
	private void LoginOut() {
		if (!NetSattusUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络开小差了", Toast.LENGTH_SHORT).show();
		} else {
			ShowProressDialog();
			String url = "http://app.service.example/v3/member/loginout.html";
			VolleyNet.Http_net(getApplicationContext());
			// The two-argument StringRequest sends a GET, and with no retry policy set here it
			// uses Volley's default one.
			StringRequest stringRequest = new StringRequest(url,
					new Response.Listener<String>() { // StringRequest对象
						@Override
						public void onResponse(String response) {
							DissMissProressDialog();
							JSONObject jsonObject = null;
							try {
								jsonObject = new JSONObject(response);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// A body that is not JSON yields "", which matches neither "0" nor
							// "9", so only the dialog is dismissed.
							String returnStatus = jsonObject == null ? "" : jsonObject.optString("status");
							if (returnStatus.equals("0")) {
								// 退出成功
								ToastUtils.DiyToast(SettingActivity.this,
										"操作成功！");
								// 跳转到登录页面
								editor.putInt("islogin", 0);
								// Together with islogin set to 0, this empties the stored name and
								// password; commit writes them synchronously before the login
								// screen opens.
								editor.putString("loginname", "");
								editor.putString("loginpass", "");
								editor.commit();
								Intent intent = new Intent(SettingActivity.this,LoginActivity.class);
								startActivity(intent);
								// Same action string as SelfActivity.action; the "logout" data
								// value is what distinguishes this broadcast.
								Intent intentBroadcast = new Intent(SettingActivity.action);
								intentBroadcast.putExtra("data", "logout");
								sendBroadcast(intentBroadcast);// 发无序广播
								SettingActivity.this.finish();
							}
							// Statuses other than "0" and "9" show no message.
							if (returnStatus.equals("9")) {
								ToastUtils.DiyToast(SettingActivity.this,
										"操作失败！");
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							DissMissProressDialog();
							ToastUtils.DiyToast(SettingActivity.this, "服务器异常！");
						}
					});
			VolleyNet.mQueue.add(stringRequest);
		}
	}
	
	/**
	 * 广播解释
	 */
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	public static final String KEY_TITLE = "title";

	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String action = "com.zalvaria.cc.broadcast.action";
	public static boolean isForeground = false;
	private IntentFilter filter;
	/**
	 * 注销并退出聊天服务器
	 */
	private void logoutIM() {
		MyApplication.getInstance().logout(new EMCallBack() {
			
			@Override
			public void onSuccess() {
				// LoginOut shows dialogs and toasts, so the callback posts it to the UI thread.
				SettingActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						LoginOut();
					}
				});
			}
			
			@Override
			public void onProgress(int progress, String status) {
				
			}
			
			// On IM logout failure nothing follows: there is no server logout, no message, and the
			// screen stays open.
			@Override
			public void onError(int code, String message) {
				
			}
		});
	}
	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and can
	 * dismiss the dialog and show toasts.
	 */
	private Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			DissMissProressDialog();
			switch (msg.what) {
			case 1:
				ToastUtils.DiyToast(getApplicationContext(), "清理成功！");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 清理
	 */
	private void clear() {
		ShowProressDialog();
		// The worker only sleeps 3000 ms and then sends message 1, which dismisses the progress
		// dialog and shows the success toast.
		new Thread() {
			public void run() {
				Looper.prepare();
				try {
					Thread.sleep(3000);
					handler2.sendEmptyMessage(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * 友盟
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("SettingActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SettingActivity");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 更新女生私聊设置
	 */
	private void setChat(int type) {
		ShowProressDialog();
		// type goes in the query string of a GET; the reply only decides which toast appears, and
		// nothing is stored locally.
		String url = "http://app.service.example/v3/member/GirlChatVip?type=" + type;
		VolleyNet.Http_net(this);
		StringRequest stringRequest = new StringRequest(url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						DissMissProressDialog();
						String msg = null;
						try {
							JSONObject object = new JSONObject(response);
							msg = object.optString("status");
						} catch (JSONException e) {
							e.printStackTrace();
						}

						if ("0".equals(msg)) {
							ToastUtils.DiyToast(SettingActivity.this,"设置成功!");
						} else{
							ToastUtils.DiyToast(SettingActivity.this,"设置失败!");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						DissMissProressDialog();
						ToastUtils.DiyToast(SettingActivity.this, "连接服务器失败!");
					}
				});
		// Same retry settings as updateStatus: 500000 ms, then one retry at 1000000 ms.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		VolleyNet.mQueue.add(stringRequest);
	}

}
