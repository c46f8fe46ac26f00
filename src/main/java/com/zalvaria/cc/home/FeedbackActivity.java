/*
 * Collects free-text feedback and posts it to the server as a form field. onCreate builds the
 * screen and wires the save button to AddData. AddData checks connectivity and non-empty text,
 * reads the app version name, then queues a Volley POST whose getParams puts that version in front
 * of the text. The response handler shows a result toast and, on status "0", closes the screen two
 * seconds later. onResume and onPause report page visits to MobclickAgent.
 */
package com.zalvaria.cc.home;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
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

public class FeedbackActivity extends BaseActivity{
	private EditText feedback_in_et_edit;
	/**
	 * Version name read just before each send; if the package lookup fails it keeps its previous
	 * value, so on a first send the message goes out with an empty version.
	 */
	private String buildNo = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		setTitleBar("意见反馈");
		setHideCenterBtn();
		setHideRightBtn();
		initView();
		// The save button is only found inside initView, so initView must run before this listener
		// is attached.
		durian_back_lin_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AddData();

			}
		});

	}

	  private void initView(){
		  feedback_in_et_edit = (EditText) findViewById(R.id.feedback_in_et_edit);
		  durian_back_lin_save = (LinearLayout) this.findViewById(R.id.durian_back_lin_save);
		  // API 21 and above gets the ripple background; older releases fall back to a selector
		  // drawable.
		  if (Build.VERSION.SDK_INT >= 21) {
			  durian_back_lin_save.setBackgroundResource(R.drawable.ripple_bg);
		  }else{
			  durian_back_lin_save.setBackgroundResource(R.drawable.others_button_down_selector);
		  }
	  }

	private void  AddData(){
		if(!NetSattusUtils.isNetworkAvailable(FeedbackActivity.this)){
			Toast.makeText(FeedbackActivity.this, "网络开小差了", Toast.LENGTH_LONG).show();;

		}else{
			// Only an exactly empty string is rejected; text made only of spaces still passes and
			// is sent.
			if(feedback_in_et_edit.getText().toString().equals("")){
				ToastUtils.DiyToast(getApplicationContext(),"内容不能为空！");
			}else{
				// A lookup failure is logged and ignored, leaving buildNo unchanged, and the
				// request is still sent.
				try { buildNo = getVersionName();
				} catch (PackageManager.NameNotFoundException e) { e.printStackTrace();}
				ShowProressDialog();
				String url = "http://app.service.example/v3/member/feedback.html";
				VolleyNet.Http_net(getApplicationContext());
				StringRequest stringRequest  = new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						DissMissProressDialog();
						// A body that is not valid JSON leaves status null, which falls through to
						// the failure toast.
						JSONObject jsonObject = null;
						String status = null;
						try {
							jsonObject = new JSONObject(response);
							status = jsonObject.optString("status");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if("0".equals(status)){
							ToastUtils.DiyToast(getApplicationContext(),"操作成功！");
							Runnable runnable = new Runnable() {
								public void run() {
									FeedbackActivity.this.finish();
								}
							};
							// The delay lets the success toast show before the activity closes.
							new Handler().postDelayed(runnable, 2000);
						}else{
							ToastUtils.DiyToast(getApplicationContext(),"操作失败！");
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						DissMissProressDialog();
						ToastUtils.DiyToast(getApplicationContext(),"服务器异常！");
					}
				}){
					@Override
					protected Map<String, String> getParams() throws AuthFailureError{
						// Volley calls this when it builds the request body, so the text is read
						// from the field at send time rather than when the request object was
						// created.
						Map<String, String> params = new HashMap<String, String>();
						params.put("contents", "当前Android：版本号："+buildNo+"    "+feedback_in_et_edit.getText().toString());
						return params;
					}
				};
				// 500000 ms initial timeout and one retry; with the 1.0 backoff multiplier that
				// retry's timeout doubles to 1000000 ms.
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
				VolleyNet.mQueue.add(stringRequest);
			}
		}
	}
	/**
	 * Reads the versionName of this app's own package; throws NameNotFoundException if the package
	 * manager cannot find it.
	 */
	private String getVersionName() throws PackageManager.NameNotFoundException {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
		return packInfo.versionName;
	}
	public void onResume() {
		super.onResume();
		// The page is recorded under the same fixed name used in onPause so start and end pair up.
		MobclickAgent.onPageStart("FeedbackActivity");
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FeedbackActivity");
		MobclickAgent.onPause(this);
	}

}
