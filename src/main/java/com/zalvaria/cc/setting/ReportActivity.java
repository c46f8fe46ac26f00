/*
 * Lets the user submit a tip-off about a member. onCreate reads the target member's id from the
 * launching Intent's "id" extra. initView wires the header's left button to close the screen and
 * its right button to AddData. AddData checks the text and the network, then posts the text as
 * "intro" and the id as "memid" through the shared Volley queue. The loading dialog stays up until
 * the success or error listener dismisses it and shows a toast for the result.
 */
package com.zalvaria.cc.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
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

public class ReportActivity extends PublicActivity implements OnClickListener {
	private TextView toptitle_name1;
	private LinearLayout top_Left_bton;
	private LinearLayout top_right_bton;
	private ImageView top_iv_return;
	private ImageView top_iv_right;
	private TextView top_tv_left;
	private TextView top_tv_right;

	private EditText feedback_in_et_edit;
	/**
	 * Holds the text captured when submit is tapped; never read, because AddData keeps its own
	 * local copy.
	 */
	private String self;
	/**
	 * Member the report is about, taken from the "id" extra; null when the launcher supplied no
	 * such extra, and sent unchanged as "memid".
	 */
	private String id;

	/**
	 * Loading overlay shown while a request is in flight; each listener dismisses it, so every
	 * show is paired with one dismiss.
	 */
	LoadingDialog dialog;
	protected void onDestroy() {
		super.onDestroy();
		// Resets the application-wide isNet flag to true whenever this screen is destroyed,
		// whatever path closed it.
		MyApplication.isNet = true;

	};
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		dialog = new LoadingDialog(this);

		Intent intent = getIntent();
		id=intent.getStringExtra("id");
		initView();
	};

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ReportActivity"); // 统计页面
		// onPageStart and onPageEnd use the same page name, so the analytics agent can pair them
		// and time this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ReportActivity");
		MobclickAgent.onPause(this);
	}

	private void initView() {
		feedback_in_et_edit = (EditText) findViewById(R.id.feedback_in_et_edit);

		toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);// 标题
		toptitle_name1.setText("举报");

		top_tv_right = (TextView) findViewById(R.id.top_tv_right);
		top_tv_right.setText("提交");

		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		top_right_bton = (LinearLayout) findViewById(R.id.top_right_bton);

		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
		top_iv_right = (ImageView) findViewById(R.id.top_iv_right);

		top_Left_bton.setOnClickListener(this);
		top_right_bton.setOnClickListener(this);

	}

	// 提交
	private void AddData() {

		final String content = feedback_in_et_edit.getText().toString();
		// Only an exactly empty string is refused; text made only of spaces passes and is
		// submitted.
		if (content.equals("")) {
			ToastUtils.DiyToast(getApplicationContext(), "举报内容不能为空！");
		} else {
			if (!NetSattusUtils.isNetworkAvailable(this)) {
				Toast.makeText(this, "网络开小差了", 5000).show();
			}else{
				dialog.show();
				String url = "http://app.service.example/v1/member/membertipoff.html";
				VolleyNet.Http_net(getApplicationContext());
				StringRequest stringRequest = new StringRequest(
						Request.Method.POST, url,
						new Listener<String>() {
							@Override
							public void onResponse(String response) {
								dialog.dismiss();
								// If the body is not valid JSON, jsonObject stays null and the
								// method returns after dismissing the dialog, so no toast appears.
								JSONObject jsonObject = null;
								try {
									jsonObject = new JSONObject(response);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (jsonObject == null) {
									return;
								}
								// optString returns "" for a missing status, which matches no
								// branch; "0", "1" and "9" each map to one toast, and any other
								// value is ignored silently.
								String status = jsonObject
										.optString("status");
								if (status.equals("0")) {
									ToastUtils.DiyToast(getApplicationContext(),
											"操作成功！");
								}
								if (status.equals("1")) {
									ToastUtils.DiyToast(getApplicationContext(),
											"无ID！");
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
						}) {
					// Volley calls getParams to build the form body of the POST; content is final,
					// so the request sends the text as it was when submit was tapped.
					protected Map<String, String> getParams()
							throws AuthFailureError {
						Map<String, String> map = new HashMap<String, String>();
						map.put("intro", content);
						map.put("memid", id);
						return map;
					}
				};
				// Initial timeout of 500000 ms, one retry, and a backoff multiplier of 1.0, so the
				// retry waits the same length of time.
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(
						500000, 1, 1.0f));
				VolleyNet.mQueue.add(stringRequest);
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Only the two header buttons registered in initView deliver clicks here; any other id
		// falls to default and does nothing.
		switch (v.getId()) {
		case R.id.top_Left_bton:
			finish();
			break;
		case R.id.top_right_bton:
			AddData();
			break;

		default:
			break;
		}
	}
}
