/*
 * A feedback screen where the user types a message and submits it with the top-right button.
 * AddData checks the network, then rejects an empty field, then reads the app's version name into
 * buildNo. It then shows the loading dialog and posts a single form field named "contents" through
 * Volley. The response listener reads the JSON "status": "0" closes the screen, and anything else
 * shows a failure toast. Network errors show a server-error toast, and both the response and error
 * paths dismiss the dialog. Page-view and duration events go to MobclickAgent in onResume and
 * onPause.
 */
package com.zalvaria.cc.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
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
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackActivity extends PublicActivity implements View.OnClickListener {
	private TextView toptitle_name1, top_tv_right;// view:分别是中间的名字和右面的文字
	private ImageView top_iv_return, top_iv_right;// view：是左返回键和右侧图片
	/**
	 * Version name sent with the feedback; it starts empty, and if the lookup fails it keeps
	 * whatever value it already had, so the request is still sent.
	 */
	private String buildNo = "";
	LoadingDialog dialog;
	private String self;
	private EditText feedback_in_et_edit;// 输入意见
	private LinearLayout top_Left_bton, top_right_bton;// button：左右按键
	private TextView top_tv_left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		// One dialog is created here and reused by every submission, so show and dismiss must stay
		// paired.
		dialog = new LoadingDialog(this);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.isNet=true;//恢复当前网络状态
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		feedback_in_et_edit = (EditText) findViewById(R.id.feedback_in_et_edit);
		toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
		toptitle_name1.setText("意见反馈");
		top_tv_right = (TextView) findViewById(R.id.top_tv_right);
		top_tv_right.setText("提交");
		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		top_right_bton = (LinearLayout) findViewById(R.id.top_right_bton);
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
		top_iv_right = (ImageView) findViewById(R.id.top_iv_right);
		// Only the "提交" text is shown on the right button; its image is hidden but still takes up
		// space.
		top_iv_right.setVisibility(View.INVISIBLE);
		top_Left_bton.setOnClickListener(this);
		top_right_bton.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FeedbackActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FeedbackActivity"); // 统计页面结束
		MobclickAgent.onPause(this);
	}

	/**
	 * 提交数据的方法
	 */
	private void AddData() {
		// The network check runs first, so no dialog or request is created while offline.
		if (!NetSattusUtils.isNetworkAvailable(this)) { // 网络检测
			Toast t = Toast.makeText(this, "网络开小差了", 5000);
			t.show();
			return;
		}
		
		// Only a completely empty field is rejected; text made of spaces passes and is sent.
		if (feedback_in_et_edit.getText().toString().equals("")) {
			ToastUtils.DiyToast(getApplicationContext(), "内容不能为空！");
			return;
		}
		// A failed version lookup is only logged and does not stop the submission.
		try {
			buildNo = getVersionName();
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		// 弹出加载动画
		dialog.show();
		String url = "http://app.sample-host.example/v1/member/feedback.html";
		// Called before the request is added to VolleyNet.mQueue below.
		VolleyNet.Http_net(getApplicationContext());
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				dialog.dismiss();
				// If the body is not JSON, status stays null; if the key is missing, optString
				// gives an empty string. Both cases reach the failure toast, because only the
				// exact string "0" counts as success.
				String status = null;
				try {
					status = new JSONObject(response).optString("status");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if ("0".equals(status)) {
					ToastUtils.DiyToast(getApplicationContext(), "操作成功！");
					// Only a successful submission closes the screen; on failure the typed text
					// stays so the user can submit again.
					finish();
				} else {
					ToastUtils.DiyToast(getApplicationContext(), "操作失败！");
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dialog.dismiss();
				ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// Volley calls this when it builds the request body, so the field is read at send
				// time rather than at click time. Example: version "1.2" and text "hi" give
				// "当前Android：版本号：1.2    hi".
				map.put("contents", "当前Android：版本号："+buildNo +"    "+feedback_in_et_edit.getText().toString());
				return map;
			}
		};
		
		// Timeout of 500000 ms with one retry; with backoff 1.0, Volley raises the retry's timeout
		// to 500000 + 500000 × 1.0 = 1000000 ms. The error listener, and with it the dialog
		// dismissal, can therefore wait up to about 1500000 ms.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
		VolleyNet.mQueue.add(stringRequest);

	}

	// 获取版本号
	private String getVersionName() throws PackageManager.NameNotFoundException {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		// Reads the versionName of this app's own package, looked up with flags 0.
		String version = packInfo.versionName;
		return version;
	}

	@Override
	public void onClick(View v) {
		// The left button closes the screen without sending, and the right button runs the
		// submission checks in AddData.
		switch (v.getId()) {
		case R.id.top_Left_bton:
			finish();
			break;
		case R.id.top_right_bton:
			// 点击提交的点击事件
			AddData();
			break;

		default:
			break;
		}

	}
}
