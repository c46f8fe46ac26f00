/*
 * Base activity that tracks whether the app is in the foreground through the shared
 * MyApplication.isActive flag. onStop clears the flag once no foreground process of this package
 * remains. The next onResume of any subclass sets the flag again and reinitialises the static
 * context, the "mysf" SharedPreferences and their editor. Login posts the stored credentials to
 * the login endpoint and keeps the parsed LoginReturn in MyApplication. On status "1" or "0" it
 * saves the credentials and chains into EmcLogin, which signs into the chat server with the same
 * credentials.
 */
package com.zalvaria.cc;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.google.gson.Gson;
import com.zalvaria.cc.beans.reg.LoginReturn;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicActivity extends Activity {
	/**
	 * Shared by every subclass; assigned only in onResume, and only on the pass where isActive was
	 * false.
	 */
	public static Context context;
	public static SharedPreferences sf;
	public static SharedPreferences.Editor editor;
	private LoginReturn loginReturn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Checked after this activity stops, so moving between the app's own activities leaves
		// another one in the foreground and keeps isActive true.
		if(!isAppOnForeground()){
			MyApplication.isActive=false;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		if(MyApplication.isActive==false){
			MyApplication.isActive=true;
			// The application context is stored rather than this activity, so the static field
			// does not keep a finished activity alive.
			context=getApplicationContext();
			sf=getSharedPreferences("mysf",0);
			sf.getInt("count", 0);
			editor=sf.edit();
			// Each return from the background overwrites count with 5.
			editor.putInt("count", 5);
			editor.commit();
			sf.getInt("islogin", 0);
		}
	}

	/**
	 * Scans the running processes for one whose name equals this package and whose importance is
	 * FOREGROUND; a null process list counts as background.
	 */
	public boolean isAppOnForeground() {

		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}

		return false;
	}
	private void Login() {
		// Absent keys read as "notvalue", which is then sent as the phone and password.
		final String  userName = sf.getString("loginname", "notvalue");
		final String  passWord = sf.getString("loginpass", "notvalue");

		VolleyNet.Http_net(getApplicationContext());
		StringRequest stringRequest=new StringRequest(Request.Method.POST, "http://app.appsite.example/v1/member/login.html",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG",response);
						System.out.println(response);

						Gson gson = new Gson();
						LoginReturn loginReturn = gson.fromJson(response, LoginReturn.class);
						MyApplication.loginReturn= loginReturn;
						// Statuses "1" and "0" take the same path: mark islogin, persist the
						// credentials and log into chat. "10" shows a mismatch dialog; any other
						// status and network errors change nothing.
						if(loginReturn.getStatus().equals("1")){
							editor.putInt( "islogin",1 );
							editor.putString( "loginname",userName );
							editor.putString( "loginpass",passWord );
							editor.commit();
							EmcLogin(loginReturn.getStatus());
						}else if(loginReturn.getStatus().equals("0")){

							editor.putInt( "islogin",1 );
							editor.putString( "loginname",userName );
							editor.putString( "loginpass",passWord );
							editor.commit();
							EmcLogin(loginReturn.getStatus());
						}else if (loginReturn.getStatus().equals("10")){
							new UserDefinedDialog(PublicActivity.this, "手机号与密码不匹配！", null, null).show();

						}

					}


				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		}){
			// Volley calls this to build the POST form body with the phone and password fields.
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("phone",userName);
				map.put("password",passWord);
				return map;

			};
		};
		VolleyNet.mQueue.add(stringRequest);
	}
	private void EmcLogin(String loginType) {
		// Re-reads the credentials from preferences, which Login has just committed before calling
		// this.
		final String  userName = sf.getString("loginname", "notvalue");
		final String  passWord = sf.getString("loginpass", "notvalue");
		EMChatManager.getInstance().login(userName, passWord, new EMCallBack() {
			@Override
			public void onSuccess() {
				// Loads groups and conversations, records the credentials on MyApplication, then
				// loads again inside a try. If that throws, the method returns before the nickname
				// update.
				runOnUiThread(new Runnable() {
					public void run() {
						EMGroupManager.getInstance().loadAllGroups();
						EMChatManager.getInstance().loadAllConversations();

						MyApplication.getInstance().setUserName( userName );
						MyApplication.getInstance().setPassword( passWord );
						try {
							EMGroupManager.getInstance().loadAllGroups();
							EMChatManager.getInstance().loadAllConversations();
						} catch (Exception e) {
							e.printStackTrace();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
								}
							});
							return;
						}
						EMChatManager.getInstance().updateCurrentUserNick(MyApplication.currentUserNick.trim());
					}
				});
			}


			@Override
			public void onProgress(int progress, String status) {


			}


			@Override
			public void onError(int code, String message) {

				// Any chat login error only shows a toast saying the chat server login failed;
				// nothing is retried.
				ToastUtils.DiyToast(PublicActivity.this, "登陆聊天服务器失败！");


			}
		});

	}
}
